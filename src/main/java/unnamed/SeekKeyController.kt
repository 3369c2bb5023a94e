package unnamed

import kotlinx.coroutines.CoroutineScope

/** Seeks the player one step forward or back for each press of a media seek key. */
class SeekKeyController(
    val scope: CoroutineScope,
    private val onSeekForward: () -> Unit,
    private val onSeekBackward: () -> Unit,
) {
    fun seek(forward: Boolean) {
        if (forward) onSeekForward() else onSeekBackward()
    }
}
