/*
 * Gives a composable element keyboard or remote focus once it first appears. The effect, keyed on
 * Unit, runs once while the element stays composed and requests focus after a short delay.
 */
package rbak.account.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.delay

@Composable
internal fun Modifier.setInitialFocus(): Modifier {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }
    return this.focusRequester(focusRequester)
}
