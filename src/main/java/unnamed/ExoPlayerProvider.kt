package unnamed

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.atomic.AtomicReference

/**
 * Builds and holds the app's one ExoPlayer. The playback service takes it in onCreate and
 * releases it in onDestroy; the controller and the track listeners read it meanwhile.
 */
class ExoPlayerProvider(private val context: Context) {
    var player: ExoPlayer? = null

    /** Media id and position last played, cleared with the player. */
    val positionState = PositionState()

    /** Projection of the current video (flat, or spatial on XR devices). */
    val projectionState = AtomicReference(ProjectionType.FLAT)

    fun player(): ExoPlayer? = player

    /**
     * Returns the current player, building it on first use (and again after a release).
     */
    @Synchronized
    fun execute(): ExoPlayer = player ?: ExoPlayer.Builder(context).build().also { player = it }

    class PositionState {
        var mediaId: String? = null
            private set
        var positionMs: Long = 0L
            private set

        fun update(mediaId: String?, positionMs: Long) {
            this.mediaId = mediaId
            this.positionMs = positionMs
        }
    }
}
