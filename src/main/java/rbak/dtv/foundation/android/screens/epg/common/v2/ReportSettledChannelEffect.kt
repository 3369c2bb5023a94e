/*
 * Runs until cancelled, reporting through ReportSettledChannelCollector the channel id for each
 * settled page after the first; snapshotFlow emits only on change, so settling again on the same
 * page reports nothing.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.drop
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelWheel

/**
 * The callback is noinline because it is stored in the collector object, which an inlined lambda
 * cannot be.
 */
internal suspend inline fun reportSettledChannelEffect(
    pagerState: PagerState,
    channelsUiState: PersistentList<ChannelUiState>,
    wheel: EpgChannelWheel,
    noinline onSelectedChannelChanged: (channelId: String) -> Unit,
) {
    // The initial settled page is skipped; only later settled pages are reported
    snapshotFlow { pagerState.settledPage }
        .drop(1)
        .collect(
            ReportSettledChannelCollector(
                channelsUiState, wheel,
                onSelectedChannelChanged
            )
        )
}
