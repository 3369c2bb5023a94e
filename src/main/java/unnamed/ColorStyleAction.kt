/*
 * Applies one theme color treatment to a StyleScope, chosen by the variant byte: a light40 tint
 * filter, a flat or composited background, or a 1dp light10 border with a background. The scope
 * and colors are fixed at construction, and each invoke runs exactly one branch of the when.
 */
package unnamed

import androidx.compose.foundation.style.StyleScope
import androidx.compose.foundation.style.border
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp

class ColorStyleAction(
    private val scope: StyleScope,
    private val colors: ThemeColors,
    private val variant: Byte
) : NodeFactory {
    override fun invoke() {
        val tvColorsSeen = colors
        val othersSeen = scope
        when (variant) {
            0.toByte() -> {
                othersSeen.colorFilter(ColorFilter.tint(color = tvColorsSeen.light40))
            }

            // Lays light10 over dark40 with compositeOver and uses the blend as the background;
            // variants 3 and 4 do the same with light20.
            1.toByte(), 2.toByte() -> othersSeen.background(tvColorsSeen.light10.compositeOver(
                tvColorsSeen.dark40
            ))

            3.toByte(), 4.toByte() -> othersSeen.background(tvColorsSeen.light20.compositeOver(
                tvColorsSeen.dark40
            ))

            5.toByte() -> othersSeen.background(tvColorsSeen.dark40)
            6.toByte(), 7.toByte() -> othersSeen.background(tvColorsSeen.light10)
            8.toByte() -> othersSeen.background(tvColorsSeen.light20)
            9.toByte() -> othersSeen.colorFilter(tvColorsSeen.light40.let {
                ColorFilter.tint(
                    color = it
                )
            })

            10.toByte(), 11.toByte() -> othersSeen.run {
                border(
                    1.0f.dp,
                    tvColorsSeen.light10
                ); background(tvColorsSeen.light10)
            }

            12.toByte() -> othersSeen.run {
                border(
                    1.0f.dp,
                    tvColorsSeen.light10
                ); background(tvColorsSeen.light20)
            }

            else -> othersSeen.run {
                // Negative bytes and anything above 12 land here and get the same border and
                // light20 background as variant 12.
                border(
                    1.0f.dp,
                    tvColorsSeen.light10
                ); background(tvColorsSeen.light20)
            }
        }
    }
}
