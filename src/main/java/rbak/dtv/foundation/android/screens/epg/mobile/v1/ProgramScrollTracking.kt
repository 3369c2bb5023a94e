/*
 * Reports later changes of a program list's first visible item, paired with the page index,
 * through a ProgramScrollCollector, so each channel page reports its own scroll position.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop

/** Collects first-visible-item changes, skipping the initial value. */
internal suspend fun trackProgramScroll(
  programsListState: LazyListState,
  onProgramScrolled: (Int, Int) -> Unit,
  pageIndex: Int,
) {
  // Emits only when the first visible index changes; collection runs until the calling coroutine
  // is cancelled.
  snapshotFlow(programsListState::firstVisibleItemIndex)
    .drop(1)
    .collect(
      ProgramScrollCollector(
        onProgramScrolled = onProgramScrolled,
        pageIndex = pageIndex,
      )
    )
}
