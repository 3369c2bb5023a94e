package unnamed

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Timeline

/** Live-stream facts of a player's current item. */
object LiveUtils {
    /** Within this much of the live edge the player counts as at it. */
    const val LIVE_EDGE_TOLERANCE_MS = 30_000L

    fun isLive(player: Player): Boolean = player.isCurrentMediaItemLive

    fun isAtLiveEdge(player: Player): Boolean {
        val offset = player.currentLiveOffset
        return if (offset != C.TIME_UNSET) {
            offset <= LIVE_EDGE_TOLERANCE_MS
        } else {
            player.duration - player.currentPosition <= LIVE_EDGE_TOLERANCE_MS
        }
    }

    /** The window of the current item, or null while the timeline is empty. */
    fun currentWindow(player: Player): Timeline.Window? {
        val timeline = player.currentTimeline
        if (timeline.isEmpty) return null
        return timeline.getWindow(player.currentMediaItemIndex, Timeline.Window())
    }
}
