/*
 * Wraps the growsFromTop flag as a Compose modifier element that creates a PressLiftNode once and
 * pushes later flag changes into that existing node.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class PressLiftElement(private val growsFromTop: Boolean) : ModifierNodeElement<PressLiftNode>() {
    override fun create(): PressLiftNode = PressLiftNode(growsFromTop)
    override fun update(node: PressLiftNode) {
        // Reuses the node, so its other state persists across recompositions.
        node.updateGrowsFromTop(growsFromTop)
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "pressLift"
        properties["growsFromTop"] = growsFromTop
    }
}
