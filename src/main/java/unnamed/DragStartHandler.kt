/*
 * Marks the pointer change consumed and saves the drag offset as its packed Long into the shared
 * reference for the caller to read.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

import kotlin.jvm.internal.Ref

internal class DragStartHandler(private val offsetRef: Ref.LongRef) : Function2<PointerInputChange, Offset, Unit> {
    override fun invoke(change: PointerInputChange, offset: Offset) {
        val m = offset.packedValue
        change.consume()
        offsetRef.element = m
    }
}
