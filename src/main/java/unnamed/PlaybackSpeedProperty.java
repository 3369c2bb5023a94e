/*
 * Sets the playback speed through the platform MediaController transport controls and refuses a
 * speed of zero.
 */
package unnamed;

import android.media.session.MediaController;

public final class PlaybackSpeedProperty extends TransportControlsWrapper {
    public PlaybackSpeedProperty(Object obj, byte b) {
        super(obj, b);
    }

    @Override
    public final void setPlaybackSpeed2(float f) {
        // A zero speed goes to Errors.fail with a message instead of to the controls; positive and
        // negative speeds are passed on.
        if (f != 0.0f) {
            ((MediaController.TransportControls) controls).setPlaybackSpeed(f);
        } else {
            Errors.fail("speed must not be zero");
        }
    }
}
