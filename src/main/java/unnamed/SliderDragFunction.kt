/*
 * A drag callback that routes to one of two slider helpers according to mode.
 */
package unnamed

import androidx.compose.material.SliderKt
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class SliderDragFunction(
    val valueRef: Ref.FloatRef,
    val mode: Byte,
) : Function2<PointerInputChange, Float, Any?> {
    override fun invoke(p1: PointerInputChange, p2: Float): Any? = when (mode.toInt()) {
        // Mode 0 uses the material helper and every other mode uses material3; both get the same
        // FloatRef.
        0 -> SliderKt.s(valueRef, p1, p2)
        else -> androidx.compose.material3.SliderKt.p(valueRef, p1, p2)
    }
}
