/*
 * Performs one of five playback actions, chosen by the action byte, on the PlaybackController that
 * the provider holds in q; each action does nothing when q is null. Action 1 reschedules a pending
 * update on AndroidHandlers.l and posts a follow-up ActionRunnable, and action 3 runs a one-time
 * h() guarded by the provider's r flag before f().
 */
package unnamed;

import android.os.Handler;

public final class PlayerActionTask implements Runnable {

    public final byte action;
    public final PlayerControllerProvider controller;

    public PlayerActionTask(
        PlayerControllerProvider controller,
        byte action
    ) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        byte action = this.action;
        PlayerControllerProvider controller = this.controller;
        switch (action) {
            case 0:
                PlaybackController playback = controller.q;
                if (playback != null) {
                    playback.d();
                }
                return;
            case 1:
                playback = controller.q;
                if (playback != null) {
                    PendingUpdate pending = playback.e;
                    // Clearing b, removing earlier posts and reposting leaves one pending update
                    // due 250 ms from now, while the ActionRunnable is posted to run first.
                    pending.b = false;
                    Handler handler = AndroidHandlers.l;
                    handler.removeCallbacks(pending);
                    handler.postDelayed((Runnable)pending, 250L);
                    handler.post((Runnable)(new ActionRunnable(playback, (byte) 1)));
                }
                return;
            case 2:
                playback = controller.q;
                if (playback != null) {
                    playback.e();
                    // Reads controller.q again after e() instead of using the local copy, so i()
                    // goes to whatever q holds at that moment.
                    controller.q.i();
                }
                return;
            case 3:
                playback = controller.q;
                if (playback != null) {
                    // h() runs only on the first action 3 for this provider because r is set right
                    // after; f() runs every time.
                    if (!controller.r) {
                        playback.h();
                        controller.r = true;
                    }
                    controller.q.f();
                }
                return;
            // Any action value other than 0 to 3 only calls e().
            default:
                playback = controller.q;
                if (playback != null) {
                    playback.e();
                }
                return;
        }
    }
}
