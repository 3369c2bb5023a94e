/*
 * Single-argument function object that switches on kind to run one of five fixed actions,
 * combining the argument with the amount and payload it was built with. kind 0 fills a lazy list
 * from a map, kinds 1, 2 and the default pass their values to library functions, and kind 3
 * configures a graphics layer. payload and p1 are cast per branch, so a kind paired with the wrong
 * types throws ClassCastException.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.gestures.DraggableGestureConnection
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.TextFieldKt
import androidx.compose.material3.carousel.KeylineList
import androidx.compose.material3.carousel.KeylineListScope
import androidx.compose.material3.carousel.StrategyKt
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.internal.Ref

/**
 * Function object whose behaviour is chosen by [kind]; [amount] and [payload] are the values it
 * was created with.
 */
class ScopedContentLambda(
    @JvmField val amount: Float,
    @JvmField val payload: Any?,
    @JvmField val kind: Byte,
) : (Any?) -> Any? {
    /**
     * Secondary constructor taking payload before amount, forwarding to the primary one with the
     * arguments reordered.
     */
    constructor(payload: Any?, amount: Float, kind: Byte) : this(amount, payload, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                // Kind 0 expects payload to be a map and p1 a LazyListScope, with one item per
                // key.
                val source = payload as Map<Any?, Any?>
                val scope = p1 as LazyListScope
                // The keys are copied into a list because items needs an indexable list, and each
                // row looks up its value in the map by key.
                val keys: List<Any?> = source.keys.toList()
                scope.items(keys) { key ->
                    PreviewColorItem(key, source[key], amount)
                }
                Unit
            }

            1 -> DragGestureNode.b(amount, payload as Ref.BooleanRef, p1 as DraggableGestureConnection)

            2 -> StrategyKt.b(payload as KeylineList, amount, p1 as KeylineListScope)

            // Kind 3 sets alpha to amount and clips to the payload shape. For example, amount 0.5
            // with a rounded shape draws the layer at half opacity inside that shape.
            3 -> {
                val shape = payload as Shape
                val scope = p1 as GraphicsLayerScope
                scope.alpha = amount
                scope.shape = shape
                scope.clip = true
                Unit
            }

            else -> TextFieldKt.h(amount, payload as BorderStroke, p1 as ContentDrawScope)
        }
    }
}
