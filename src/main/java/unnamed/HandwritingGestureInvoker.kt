/*
 * Function object that forwards the start and end refs and the editor input to
 * HandwritingGestureApi34.a when kind is 0, and to HandwritingGestureApi34.b for any other kind.
 */
package unnamed

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34

import kotlin.jvm.internal.Ref

class HandwritingGestureInvoker(
    private val start: Ref.IntRef,
    private val end: Ref.IntRef,
    private val kind: Byte,
) : Function1<GestureInput, Any?> {
    override fun invoke(editor: GestureInput): Any? {
        return when (kind) {
            0.toByte() -> HandwritingGestureApi34.a(start, end, editor)
            else -> HandwritingGestureApi34.b(start, end, editor)
        }
    }
}
