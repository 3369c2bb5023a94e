/*
 * Fills inspector info for a handleDPadEnter modifier from its constructor values.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.platform.InspectorInfo

class DpadClickableInspector(
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val selected: Boolean,
) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        info.name = "handleDPadEnter"
        // enabled and the interaction source go through ColorResolver.putProperty and the object
        // it returns; the other values are written straight into the properties map.
        ColorResolver.putProperty(this.enabled, info.properties, "enabled", info).set("interactionSource", this.interactionSource)
        info.properties["onClick"] = this.onClick
        info.properties["onLongClick"] = this.onLongClick
        info.properties["selected"] = this.selected
    }
}
