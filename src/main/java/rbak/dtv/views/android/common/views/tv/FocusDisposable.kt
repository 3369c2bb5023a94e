/*
 * Disposes a DisposableEffect by resetting a shared focus-permission flag, so focus must be
 * granted again afterwards.
 */
package rbak.dtv.views.android.common.views.tv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class FocusDisposable(
    private val focusRequested: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        focusRequested.value = false
    }
}
