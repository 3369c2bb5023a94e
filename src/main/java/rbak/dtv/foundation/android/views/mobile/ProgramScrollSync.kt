package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop

/**
 * Never returns. Each page gets its own collector, and equal consecutive indices are not
 * re-reported.
 */
private suspend fun syncProgramScroll(
programsListState: LazyListState,
pageIndex: Int,
onProgramScrolled: (Int, Int) -> Unit
) {
// Skip the initial index so only actual scrolling is reported.
snapshotFlow { programsListState.firstVisibleItemIndex }
.drop(1)
.collect(ProgramScrollEmitter(onProgramScrolled, pageIndex))
}
