/*
 * Samples the default display's frame timing while started. It listens for display changes, keeps
 * one Choreographer callback pending, and stores the latest frame time plus a frame duration
 * derived from the refresh rate. onStart and onDisplayChanged re-arm the callback and re-read the
 * rate, and doFrame stores each frame time and re-posts itself. onStop detaches everything and
 * resets both values to Long.MIN_VALUE + 1, the same value used when the display can't be read.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class DisplayFrameCallback extends DisplayRefreshHelper implements Choreographer.FrameCallback {
    @Override
    public final void onStart() {

        displayManager.registerDisplayListener(this, AudioEncodingUtil.createHandler(null));
        // Removing before posting keeps at most one callback queued, even if onStart runs twice.
        choreographer.removeFrameCallback(this);
        choreographer.postFrameCallback(this);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        if (display != null) {
            // A 60 Hz display gives 1e9 / 60, truncated to 16,666,666 ns.
            frameDurationNs = (long) (1E09 / display.getRefreshRate());
        } else {
            LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            frameDurationNs = -9223372036854775807L;
        }

    }

    @Override
    public final void onStop() {
        displayManager.unregisterDisplayListener(this);
        choreographer.removeFrameCallback(this);
        lastFrameTimeNs = -9223372036854775807L;
        frameDurationNs = -9223372036854775807L;
    }

    @Override
    public final void doFrame(long frameTimeNs) {
        lastFrameTimeNs = frameTimeNs;
        choreographer.removeFrameCallback(this);
        // After the first frame, sampling slows to one frame time about every 500 ms.
        choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // Other displays don't affect the stored timing.
        if (displayId == Display.DEFAULT_DISPLAY) {

            choreographer.removeFrameCallback(this);
            choreographer.postFrameCallback(this);
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            if (display != null) {
                frameDurationNs = (long) (1E09 / display.getRefreshRate());
            } else {
                LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
                frameDurationNs = -9223372036854775807L;
            }

        }
    }

    public DisplayFrameCallback(Choreographer choreographer, DisplayManager manager) {
        super(choreographer, manager);
    }

}
