/*
 * Fills Compose inspector info for a motionPointerInput modifier, setting its name and recording
 * key, motionProgress and measurer as named properties for layout inspection.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.platform.InspectorInfo

internal class MotionPointerInputInspector(
    val measurer: jl7,
    val key: gwb,
    val motionProgress: MutableFloatState
) : Function1<InspectorInfo, Unit> {
    override operator fun invoke(inspector_info: InspectorInfo) {
        inspector_info.name = "motionPointerInput"
        inspector_info.properties.set("key", key)
        inspector_info.properties.set("motionProgress", motionProgress)
        inspector_info.properties.set("measurer", measurer)
    }
}
