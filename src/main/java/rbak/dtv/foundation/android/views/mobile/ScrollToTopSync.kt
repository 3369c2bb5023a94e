/*
 * Watches the app state's scroll-to-top flag as a snapshot flow, including its initial value, and
 * hands each emitted value to a ScrollToTopEmitter, which clears the flag after scrolling.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.models.shared.ChannelUiState

private suspend fun syncScrollToTop(
appState: AppStateInterface,
channelUiState: ChannelUiState,
programsListState: LazyListState
) {
snapshotFlow { appState.scrollToTop }
.collect(ScrollToTopEmitter(channelUiState, programsListState, appState))
}
