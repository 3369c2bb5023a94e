/*
 * Animates the pager to the given page, suspending until the scroll animation finishes.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.pager.PagerState

internal suspend inline fun channelSwitchScroll(
    pagerState: PagerState,
    page: Int,
) = pagerState.animateScrollToPage(page)
