/*
 * Makes a one-time jump of the program list to the first program on the selected date, but only
 * for the page that shows the current channel.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import rbak.dtv.foundation.android.extensions.firstProgramIndexForDate
import rbak.dtv.foundation.android.models.shared.ChannelUiState

private suspend fun restoreSelectedDate(
needsToScrollToSelectedDate: MutableState<Boolean>,
pageIndex: Int,
currentChannelIndex: Int,
channelUiState: ChannelUiState,
programsListState: LazyListState
) {
if(needsToScrollToSelectedDate.value && pageIndex == currentChannelIndex) {
channelUiState.selectedDateMillis?.let { selectedDate ->
val firstProgramIndex = channelUiState.channel.firstProgramIndexForDate(selectedDate)
programsListState.scrollToItem(firstProgramIndex)
}
// The flag is reset even when no date is selected, so the restore is attempted only once.
needsToScrollToSelectedDate.value = false
}
}
