package rbak.dtv.foundation.android.extensions

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/**
 * Creates a HeaderCollapseBodyNode once, then on recomposition pushes the new state and flag into
 * that existing node rather than replacing it.
 */
internal data class HeaderCollapseBodyElement(
    val scrollableState: ScrollableState,
    val enabled: Boolean
) : ModifierNodeElement<HeaderCollapseBodyNode>() {
    override fun create() = HeaderCollapseBodyNode(scrollableState, enabled)

    override fun InspectorInfo.inspectableProperties() {
        name = "headerCollapseBody"
        properties["enabled"] = enabled
    }

    /**
     * As a data class, this element is compared by value, so Compose calls update only when
     * scrollableState or enabled changes.
     */
    override fun update(node: HeaderCollapseBodyNode) = node.update(scrollableState, enabled)
}
