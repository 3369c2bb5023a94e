package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import kotlinx.coroutines.launch

/**
 * Scrolls this element into view of its scrollable parents whenever it or one of its children
 * gains focus (the TV cards, whose focusable child is the card inside them).
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.bringIntoViewIfChildrenAreFocused(): Modifier = composed {
    val requester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    this
        .bringIntoViewRequester(requester)
        .onFocusChanged { state ->
            if (state.hasFocus) {
                scope.launch { requester.bringIntoView() }
            }
        }
}
