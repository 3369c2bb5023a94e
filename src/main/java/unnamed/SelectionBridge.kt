/*
 * Single-argument callback that passes one shared BooleanRef to a helper chosen by kind. Kind 0
 * passes it with a HoverIconModifierNode to HoverIconModifierNode.e. Any other kind passes it with
 * a SelectableInfo to SelectionLayoutKt.a. The helper's result is returned.
 */
package unnamed

import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.SelectionLayoutKt
import androidx.compose.ui.input.pointer.HoverIconModifierNode
import kotlin.jvm.internal.Ref

class SelectionBridge(
    @JvmField val flag: Ref.BooleanRef,
    @JvmField val kind: Byte
) : SingleArgFunction {
    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        0 -> {
            HoverIconModifierNode.e(flag, p1 as HoverIconModifierNode)
        }
        else -> {
            SelectionLayoutKt.a(flag, p1 as SelectableInfo)
        }
    }
}
