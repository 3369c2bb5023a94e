/*
 * Jumps the channel pager to a given page without animation and, only when accessibility is
 * enabled, then moves accessibility focus to the requester's target on the given view.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1

import android.content.Context
import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay
import rbak.views.android.common.extensions.isAccessibilityEnabled
import rbak.views.android.common.extensions.requestAccessibilityFocus

internal suspend fun focusAfterScroll(
  channelsPageState: PagerState,
  index: Int,
  context: Context,
  focusManager: FocusManager,
  focusRequester: FocusRequester,
  view: View,
) {
  channelsPageState.scrollToPage(index)
  if (context.isAccessibilityEnabled) {
    // Waits 200 ms after the jump before clearing the current focus and requesting accessibility
    // focus.
    delay(200)
    focusManager.clearFocus()
    focusRequester.requestAccessibilityFocus(view)
  }
}
