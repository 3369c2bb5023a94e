/*
 * Feeds later changes of the pager's current page to an ActiveChannelCollector, which gives haptic
 * feedback and reports each newly active channel index.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.hapticfeedback.HapticFeedback
import kotlinx.coroutines.flow.drop

/**
 * Collects current-page changes, skipping the initial value, and reports them with haptic feedback.
 */
internal suspend fun trackActiveChannel(
  channelsPageState: PagerState,
  hapticFeedback: HapticFeedback,
  onActiveChannelChanged: (Int) -> Unit,
) {
  // snapshotFlow emits only when the page value changes, and collection suspends until the calling
  // coroutine is cancelled.
  snapshotFlow(channelsPageState::currentPage)
    .drop(1)
    .collect(
      ActiveChannelCollector(
        hapticFeedback = hapticFeedback,
        onActiveChannelChanged = onActiveChannelChanged,
      )
    )
}
