package unnamed

import tv.easelive.easelivesdk.OverlayEvent
import tv.easelive.easelivesdk.OverlayEventListener

/** Takes the EaseLive overlay's messages into the player session. */
class OverlayEventHandler(private val state: PlayerSessionState, private val kind: Int) : OverlayEventListener {
    override fun onEvent(name: String, payload: String?) {
        if (name == OverlayEvent.APP_READY.toString()) {
            state.listeners.onInteractiveGraphicsAvailable(true)
        }
    }
}
