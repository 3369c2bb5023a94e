/*
 * Function object that attaches the given SurfaceView to the Player for video output.
 */
package unnamed

import android.view.SurfaceView
import androidx.media3.common.Player

object SetVideoSurfaceViewFunction : Function2<Player, SurfaceView, Unit> {
    override fun invoke(p1: Player, p2: SurfaceView) {
        p1.setVideoSurfaceView(p2)
    }
}
