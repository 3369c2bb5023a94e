package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether EaseLive interactive graphics are available for the current item, and the item they
 * belong to.
 */
class InteractiveGraphicsState(
    val context: Context,
    val playerProvider: ExoPlayerProvider,
    val interactiveConfigProvider: InteractiveConfigProvider,
) {
    val available = MutableStateFlow(false)
    val state: StateFlow<Boolean> = available
    var playerState: PlayerState? = null
    var pendingOverlay: Any? = null
    var listener: VideoPlayerListener? = null
}
