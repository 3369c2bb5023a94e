// Stand-in for the EaseLive interactive-overlay SDK (tv.easelive.easelivesdk), which no registry
// reached here serves. EaseLive's graphics come from its web service, which is not rebuilt: this
// overlay shows an empty view in its container and answers no messages. Only the members the app
// calls.
package tv.easelive.easelivesdk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.Player
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Names of the messages between the app and the overlay. */
enum class OverlayEvent {
    APP_KEY_EVENT,
    APP_READY,
}

/** Receives the overlay's messages. */
fun interface OverlayEventListener {
    fun onEvent(name: String, payload: String?)
}

class OverlayBridge {
    var eventHandler: OverlayEventListener? = null
}

/** Sends messages to the overlay app. */
class OverlayMessenger {
    val sent = mutableListOf<Pair<String, String>>()

    fun send(name: String, payload: String) {
        sent += name to payload
    }
}

class OverlayWebView(val view: View?)

class OverlayHost(val messenger: OverlayMessenger?, val webView: OverlayWebView?)

/**
 * The overlay of one item, shown in [container] over [player]; [config] says which EaseLive
 * channel and event it shows.
 */
class InteractiveOverlayController(
    val context: Context,
    val container: ViewGroup,
    val player: Player,
    val listener: Any?,
    val trackUpdateManager: Any?,
    val nowPlaying: StateFlow<*>?,
    val config: Any?,
) {
    private val overlayView = FrameLayout(context)
    val host = OverlayHost(OverlayMessenger(), null)
    val bridge = OverlayBridge()
    val viewState: StateFlow<Boolean> = MutableStateFlow(true)
    val contentState: StateFlow<Any?> = MutableStateFlow(config)

    init {
        container.addView(overlayView)
    }

    /** Reloads the overlay's content. */
    fun refresh() {
        overlayView.requestLayout()
    }

    fun release() {
        container.removeView(overlayView)
        (viewState as MutableStateFlow).value = false
    }
}
