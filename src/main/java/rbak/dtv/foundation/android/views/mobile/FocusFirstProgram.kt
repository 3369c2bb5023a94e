/*
 * Scrolls the channel pager to the given page. Only when accessibility is enabled does it then
 * wait 200 ms, clear the current focus and move accessibility focus to the requester for the given
 * view.
 */
package rbak.dtv.foundation.android.views.mobile

import android.content.Context
import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay
import rbak.views.android.common.extensions.isAccessibilityEnabled
import rbak.views.android.common.extensions.requestAccessibilityFocus

private suspend fun focusFirstProgram(
channelsPageState: PagerState,
index: Int,
context: Context,
focusManager: FocusManager,
focusRequester: FocusRequester,
view: View
) {
channelsPageState.scrollToPage(index)
if(context.isAccessibilityEnabled()) {
delay(200)
focusManager.clearFocus()
focusRequester.requestAccessibilityFocus(view)
}
}
