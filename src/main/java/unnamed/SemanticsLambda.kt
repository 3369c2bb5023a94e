/*
 * Applies applyLayoutSemantics with the captured LayoutMeasurer to the receiver passed in. Every
 * kind value, including values other than 0 and 1, makes the same call, so kind does not change
 * the result.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

/**
 * Applies the semantics of a [LayoutMeasurer] to a semantics receiver.
 */
class SemanticsLambda(
    private val content: LayoutMeasurer,
    private val kind: Byte,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val kind = this.kind
        val content = this.content
        when (kind.toInt()) {
            0 -> applyLayoutSemantics(p1 as SemanticsPropertyReceiver, content)
            1 -> applyLayoutSemantics(p1 as SemanticsPropertyReceiver, content)
            else -> applyLayoutSemantics(p1 as SemanticsPropertyReceiver, content)
        }
    }
}
