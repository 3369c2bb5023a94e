/*
 * Forwards a page request to scrollToPickedChannelPage with the shared ChannelPickScroll, passing
 * the low-end flag inverted, so low-end devices send false.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.pager.PagerState

internal suspend inline fun detailTopBarScroll(
    pagerState: PagerState,
    page: Int,
    isLowEndDevice: Boolean,
    channelPickScroll: ChannelPickScroll,
) = pagerState.scrollToPickedChannelPage(page, !isLowEndDevice, channelPickScroll)
