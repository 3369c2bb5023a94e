/*
 * Reacts to scroll-to-top flags. On true it animates the program list to the channel's live
 * program and then resets the flag; false values do nothing.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.models.shared.ChannelUiState

internal class ScrollToTopEmitter(
private val channelUiState: ChannelUiState,
private val programsListState: LazyListState,
private val appState: AppStateInterface
) : FlowCollector<Boolean> {
override suspend fun emit(value: Boolean) {
if (value) {
// A negative live index, such as -1, falls back to item 0.
val liveProgramIndex = channelUiState.channel.liveProgramIndex.takeIf { it >= 0 } ?: 0
programsListState.animateScrollToItem(liveProgramIndex)
appState.setScrollToTop(false)
}
}
}
