/*
 * Advances a PlaybackController's position every 250 ms by the wall-clock time since the last
 * tick, scaled by the controller's speed. A countdown of Long.MAX_VALUE ms means the timer runs
 * until cancelled.
 */
package unnamed;

import android.os.CountDownTimer;

import java.util.Date;

public final class PlaybackTickTimer extends CountDownTimer {
    public final PlaybackController player;

    public PlaybackTickTimer(PlaybackController playbackController) {
        super(Long.MAX_VALUE, 250L);
        this.player = playbackController;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long time = new Date().getTime();
        PlaybackController playbackController = this.player;
        long lastTick = playbackController.lastTickTime;
        // On the first tick lastTickTime is 0, so only the current time is recorded.
        if (lastTick > 0) {
            long elapsed = time - lastTick;
            // After a gap of over ten seconds, pause instead of advancing.
            if (elapsed > 10000) {
                if (playbackController.state == ControlState.PLAYING) {
                    playbackController.setState(ControlState.PAUSED);
                    return;
                }
                return;
            }
            // For example, 250 ms elapsed at speed 1.5 advances 375 ms. A position of 0 or less is
            // left as is.
            long advance = (long) (elapsed * playbackController.speed);
            long position = playbackController.position;
            if (position > 0) {
                playbackController.position = position + advance;
                playbackController.updatePosition(position + advance);
            }
        }
        playbackController.lastTickTime = time;
    }
}
