/*
 * Limits a horizontal pager so one gesture moves at most one page away from the page where it
 * began. The class clamps the fling target page as a snap distance and consumes drag pixels that
 * would pass that limit as a nested-scroll connection. Both checks read the shared `startPage`,
 * which `onTouchDown` resets when a gesture begins and `onPageSettled` updates after settling.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

internal class OneChannelSwipe(
    private val pagerState: PagerState,
    private val isRtl: Boolean
) : NestedScrollConnection, PagerSnapDistance {
    private var startPage = pagerState.currentPage

    override fun calculateTargetPage(
        startPage: Int,
        suggestedTargetPage: Int,
        velocity: Float,
        pageSize: Int,
        pageSpacing: Int
    ): Int {
        // Uses the stored field rather than the parameter; a start of 3 with a suggested target of
        // 6 gives 4.
        return suggestedTargetPage.coerceIn(this.startPage - 1, this.startPage + 1)
    }

    fun onPageSettled(page: Int) {
        startPage = page
    }

    // Consumes any user scroll that would move the pager more than one page away from the start page.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return with(pagerState.layoutInfo) {
            val pageWidth = pageSize + pageSpacing
            // Until pages have a width, nothing is consumed.
            if (source == NestedScrollSource.UserInput && pageWidth != 0) {
                val rawPosition = pagerState.currentPage + pagerState.currentPageOffsetFraction
                val startPosition = startPage
                // Turns the x delta into pager direction, positive meaning forward; in
                // left-to-right layouts dragging left is forward.
                val currentDelta = available.x.let { if (isRtl) it else -it }

                // With start 2, position 2.25 and width 1000, forward allows 749 px and back
                // allows 1249 px, each one pixel short of a full page.
                val maxPositionForward = ((1 + startPosition - rawPosition) * pageWidth - 1f)
                    .coerceAtLeast(0f)

                val maxPositionBack = ((rawPosition - startPosition + 1) * pageWidth - 1f)
                    .coerceAtLeast(0f)

                val pxToScroll = currentDelta.coerceIn(-maxPositionBack, maxPositionForward)

                // Reports only the excess beyond those limits as consumed, mapped back to screen
                // direction.
                Offset(x = (currentDelta - pxToScroll).let { if (isRtl) it else -it }, y = 0f)
            } else {
                Offset.Zero
            }
        }
    }

    fun onTouchDown() {
        startPage = pagerState.currentPage
    }
}
