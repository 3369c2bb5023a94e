package rbak.dtv.foundation.android.extensions

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

/**
 * Positions the focused item inside a lazy layout so that the point at [childFraction] of the item
 * lines up with the point at [parentFraction] of the container.
 *
 * An item that fits in the container but would then overflow its end is aligned to the end instead.
 */
@Composable
fun PositionFocusedItemInLazyLayout(
    parentFraction: Float = 0.30f,
    childFraction: Float = 0.00f,
    content: @Composable () -> Unit
) {
    // Keyed on the fractions, so the spec is rebuilt only when they change.
    val spec = remember(parentFraction, childFraction) {
        object : BringIntoViewSpec {
            override fun calculateScrollDistance(
                offset: Float,
                size: Float,
                containerSize: Float
            ): Float {
                val itemFits = size <= containerSize
                // Target position of the item's start. With container 1000, item 200, fractions
                // 0.3 and 0, this is 300, so the scroll is offset - 300.
                val viewportPivotPosition = parentFraction * containerSize - childFraction * size
                // An item of 800 leaves only 700 past the pivot, so it is aligned to the end
                // instead: offset - 200. Items larger than the container always use the pivot.
                return offset - if (itemFits && containerSize - viewportPivotPosition < size) {
                    containerSize - size
                } else {
                    viewportPivotPosition
                }
            }
        }
    }
    CompositionLocalProvider(
        LocalBringIntoViewSpec provides spec,
        content = content
    )
}
