package unnamed

import com.dorrilix.player.interfaces.PlayerControllerInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Scrubbing: while the user seeks, the seek bar follows the target the user moves instead of the
 * playback progress; when seeking ends the player jumps to the target.
 */
class SeekingHandler(
    private val playerController: PlayerControllerInterface,
    private val playerEventHandler: PlayerEventHandler,
) {
    val isSeeking = MutableStateFlow(false)
    val seekTarget = SeekTarget()

    /** The progress the seek bar shows: the target while seeking, the playback otherwise. */
    val seekProgress: StateFlow<ProgressInfo>
        get() = if (isSeeking.value) seekTarget.progress else playerEventHandler.videoProgress

    fun setSeeking(seeking: Boolean) {
        val wasSeeking = isSeeking.value
        if (seeking && !wasSeeking) {
            seekTarget.progress.value = playerEventHandler.videoProgress.value
        }
        isSeeking.value = seeking
        if (!seeking && wasSeeking) {
            playerController.seekTo(seekTarget.progress.value.position)
        }
    }

    /** Within the item: 0 up to its duration. */
    fun coercePosition(positionMs: Long): Long =
        positionMs.coerceIn(0L, playerEventHandler.videoProgress.value.duration.coerceAtLeast(0L))

    inner class SeekTarget {
        val progress = MutableStateFlow(InitialVideoProgress)

        fun moveTo(positionMs: Long) {
            progress.value = ProgressInfo(positionMs, playerEventHandler.videoProgress.value.duration)
        }
    }
}
