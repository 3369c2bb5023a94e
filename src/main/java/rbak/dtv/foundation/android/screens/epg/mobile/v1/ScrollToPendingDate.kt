/*
 * Performs a one-time jump in a channel's program list to the first program for a pending date,
 * then clears the pending value so the request is consumed only once.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import rbak.dtv.foundation.android.extensions.firstProgramIndexForDate
import rbak.dtv.foundation.android.models.shared.ChannelUiState

internal suspend fun scrollToPendingDate(
  pendingSelectedDateScrollMillis: MutableState<Long?>,
  isCurrentPage: Boolean,
  channelUiState: ChannelUiState,
  programsListState: LazyListState,
) {
  pendingSelectedDateScrollMillis.value?.let { targetMillis ->
    if (!isCurrentPage) return
    val targetIndex = channelUiState.channel.firstProgramIndexForDate(targetMillis)
    programsListState.scrollToItem(targetIndex)
    pendingSelectedDateScrollMillis.value = null
  }
}
