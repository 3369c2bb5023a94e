/*
 * Runs until its coroutine is cancelled, feeding each change of the pager's current page to
 * EpgChannelWheelHapticsCollector; snapshotFlow emits only when the page differs from its last
 * value, so a repeated page gives no extra haptic.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.hapticfeedback.HapticFeedback
import kotlinx.coroutines.flow.drop

internal suspend inline fun epgChannelWheelHapticsEffect(
    pagerState: PagerState,
    channelPickScroll: ChannelPickScroll,
    hapticFeedback: HapticFeedback,
) {
    // The initial page is skipped; only later page changes are handled
    snapshotFlow { pagerState.currentPage }
        .drop(1)
        .collect(EpgChannelWheelHapticsCollector(channelPickScroll, hapticFeedback))
}
