package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.hapticfeedback.HapticFeedback
import kotlinx.coroutines.flow.drop

/**
 * Never returns. snapshotFlow skips equal pages, so one tick fires per distinct page change.
 */
private suspend fun collectPageHaptics(
channelsPageState: PagerState,
hapticFeedback: HapticFeedback
) {
    // Skip the initial page so feedback only fires on page changes.
    snapshotFlow { channelsPageState.currentPage }
        .drop(1)
        .collect(PageHapticEmitter(hapticFeedback))
}
