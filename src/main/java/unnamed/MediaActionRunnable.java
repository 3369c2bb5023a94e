/*
 * Runs one playback command on a session's controller: 0 pauses, 1 plays, and any other value
 * stops. Every branch does nothing when the session has no controller.
 */
package unnamed;

public final class MediaActionRunnable implements Runnable {
    public final byte action;
    public final PlaybackSession session;

    public MediaActionRunnable(PlaybackSession session, byte action) {
        this.action = action;
        this.session = session;
    }

    @Override
    public final void run() {
        byte action = this.action;
        PlaybackSession session = this.session;
        if (action == 0) {
            PlaybackController controller = session.controller;
            if (controller != null) {
                controller.onPause();
            }
            return;
        }
        // The started flag lives on the session, so every runnable sharing a session announces the
        // first play only once between them.
        if (action == 1) {
            PlaybackController controller = session.controller;
            if (controller != null) {
                // The first play is announced once before playback starts.
                if (!session.started) {
                    controller.onFirstPlay();
                    session.started = true;
                }
                session.controller.onPlay();
            }
            return;
        }
        PlaybackController controller = session.controller;
        if (controller != null) {
            controller.onStop();
        }
    }
}
