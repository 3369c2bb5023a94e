/*
 * Measures the tablet preview's two children: a scrim filling the container, and a card of fixed
 * width whose height is limited to the space between the insets and margins. The card is placed
 * only once the host's screen origin is known. The anchor is then translated from screen to local
 * coordinates and passed to epgPreviewCardOffset.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

// Places the scrim (full-screen) and the card. The card is held to cardWidth and placed at
// epgPreviewCardOffset once the host's screen origin is known.
internal class TabletCardMeasurePolicy(
    private val margin: Dp,
    private val topInset: Dp,
    private val bottomInset: Dp,
    private val cardWidth: Dp,
    private val anchorBoundsOnScreen: Rect?,
    private val gap: Dp,
    private val originOnScreen: MutableState<Offset?>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val containerWidth = constraints.maxWidth
        val containerHeight = constraints.maxHeight
        // For example, height 2000 px, insets 72 and 144 px, and a 48 px margin give a minimum top
        // of 120 and a maximum bottom of 1808.
        val marginPx = margin.roundToPx()
        val minTopPx = topInset.roundToPx() + marginPx
        val maxBottomPx = containerHeight - bottomInset.roundToPx() - marginPx

        // The list is indexed by position, so the scrim must be the first child of the Layout and
        // the card the second.
        val scrimPlaceable = measurables[0].measure(
            Constraints.fixed(containerWidth, containerHeight)
        )
        // The width is capped at the container minus both margins and never goes negative. For
        // example, 1140 px in a 1000 px container with 48 px margins becomes 904.
        val cardWidthPx = cardWidth.roundToPx().coerceAtMost(containerWidth - (marginPx * 2)).coerceAtLeast(0)
        // With no minimum height the card hugs its content, up to the vertical space between
        // minTopPx and maxBottomPx.
        val cardPlaceable = measurables[1].measure(
            Constraints(
                minWidth = cardWidthPx,
                maxWidth = cardWidthPx,
                maxHeight = (maxBottomPx - minTopPx).coerceAtLeast(0),
            )
        )
        val gapPx = gap.roundToPx()
        return layout(containerWidth, containerHeight) {
            scrimPlaceable.place(0, 0)
            // Until onPlaced has stored the origin, only the scrim is placed and the card stays
            // unshown. The origin is read here, so writing it reruns placement.
            val origin = originOnScreen.value ?: return@layout
            // Subtracting the host's screen origin converts the anchor into this layout's
            // coordinates.
            val anchorLocal = anchorBoundsOnScreen?.translate(-origin)
            cardPlaceable.place(
                epgPreviewCardOffset(
                    anchor = anchorLocal,
                    card = IntSize(cardPlaceable.width, cardPlaceable.height),
                    containerWidth = containerWidth,
                    top = minTopPx,
                    bottom = maxBottomPx,
                    horizontalMargin = marginPx,
                    gap = gapPx,
                )
            )
        }
    }
}
