/*
 * Keeps a scrollable body registered with the header found through LocalHeaderCollapse while the
 * node is attached and enabled: attaching registers, detaching unregisters, and update
 * re-registers when the state or flag changes.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

/** Registers [scrollableState] with the nearest ancestor [HeaderCollapseState] via
 * [CompositionLocalConsumerModifierNode] (lazy local read). */
internal class HeaderCollapseBodyNode(
    private var scrollableState: ScrollableState,
    private var enabled: Boolean
) : Modifier.Node(),
    CompositionLocalConsumerModifierNode {
    /**
     * Holds the header that received the registration, so unregister targets that same header even
     * if the local later resolves differently; null means nothing is registered.
     */
    private var registeredIn: HeaderCollapseState? = null

    private fun register() {
        if (!enabled) return
        val header = currentValueOf(LocalHeaderCollapse) ?: return
        header.registerBody(scrollableState)
        registeredIn = header
    }

    private fun unregister() {
        registeredIn?.unregisterBody(scrollableState)
        registeredIn = null
    }

    override fun onAttach() = register()

    override fun onDetach() = unregister()

    fun update(scrollableState: ScrollableState, enabled: Boolean) {
        if (scrollableState != this.scrollableState || enabled != this.enabled) {
            unregister()
            this.scrollableState = scrollableState
            this.enabled = enabled
            // Registers here only while attached, because onAttach registers the node otherwise.
            if (isAttached) register()
        }
    }
}
