/*
 * Holds Compose state for a media timeline, a selected index and a current item. It builds a media
 * source only when a Player is given. collectSource then listens on that source.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.Player

class SourceCollector2(queue: Player?) {
    /**
     * Starts false and is not changed by this class.
     */
    var dirty = false

    val state: MutableState<MediaTimeline> = mutableStateOf(MediaTimeline.EMPTY)
    /**
     * Starts at -1.
     */
    val selectedIndex: MutableIntState = mutableIntStateOf(-1)
    val items: MutableState<MediaItem2> = mutableStateOf(MediaItem2.EMPTY)

    val source: ComposeMediaView? =
        queue?.let {
            SettingsReader.createSource(
                it,
                0,
                intArrayOf(
                    11,
                    15,
                    13,
                ),
                CallbackDispatcher(
                    this,
                    2,
                ),
            )
        }

    suspend fun collectSource() {
        // When no Player was given, source is null and this returns at once. Otherwise it calls
        // listen on the source.
        val source = source ?: return
        source.listen()
    }

}
