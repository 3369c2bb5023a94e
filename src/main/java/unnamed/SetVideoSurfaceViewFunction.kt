package unnamed

import android.view.SurfaceView

/**
 * A single stateless instance that hands the surface to the controller as a function value.
 */
object SetVideoSurfaceViewFunction : Function2<MediaSessionController, SurfaceView, Unit> {
    override fun invoke(p1: MediaSessionController, p2: SurfaceView) {
        p1.setVideoSurfaceView(p2)
    }
}
