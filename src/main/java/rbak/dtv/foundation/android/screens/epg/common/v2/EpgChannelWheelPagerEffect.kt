/*
 * Runs until cancelled, passing each distinct settled page to OneChannelSwipe via
 * OneChannelSwipeCollector; no value is dropped, so the settled page at the start of collection is
 * delivered too.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

internal suspend inline fun epgChannelWheelPagerEffect(
    pagerState: PagerState,
    oneChannelSwipe: OneChannelSwipe,
) {
    snapshotFlow { pagerState.settledPage }
        .collect(OneChannelSwipeCollector(oneChannelSwipe))
}
