/*
 * Reports to the parent whatever rect rectRef currently holds, ignoring the child's local rect;
 * bringing children into view does nothing.
 */
package unnamed

import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.ui.geometry.Rect
import kotlin.jvm.internal.Ref

class RectTrackingResponder(@JvmField val rectRef: Ref.ObjectRef<Rect>) : BringIntoViewResponder {
    override fun calculateRectForParent(localRect: Rect): Rect = rectRef.element

    override suspend fun bringChildIntoView(localRect: () -> Rect?) {
    }
}
