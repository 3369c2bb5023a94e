package rbak.dtv.foundation.android.screens.epg.mobile.v1

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import rbak.dtv.foundation.android.interfaces.AppStateInterface

internal suspend fun scrollToTopIfRequested(
  appState: AppStateInterface,
  programsListState: LazyListState,
  currentLiveProgramIndex: State<Int>,
) {
  if (appState.scrollToTop) {
    // The flag is reset before the animated scroll, so a cancelled animation does not retry the
    // request.
    appState.setScrollToTop(false)
    // A negative index falls back to the top of the list (index 0)
    val targetIndex = currentLiveProgramIndex.value.coerceAtLeast(0)
    programsListState.animateScrollToItem(targetIndex)
  }
}
