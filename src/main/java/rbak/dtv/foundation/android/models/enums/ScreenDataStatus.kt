/*
 * Screen loading states, each bound to the ViewState it renders: Init and Loading both map to
 * Loading, and Error wraps its reason.
 */
package rbak.dtv.foundation.android.models.enums

import rbak.dtv.foundation.android.base.ErrorReason
import rbak.dtv.foundation.android.base.ViewState

sealed class ScreenDataStatus(val viewState: ViewState) {
    data object Init : ScreenDataStatus(ViewState.Loading)
    data object Loading : ScreenDataStatus(ViewState.Loading)
    data object Loaded : ScreenDataStatus(ViewState.Loaded)
    data class Error(val reason: ErrorReason) : ScreenDataStatus(ViewState.Error(reason))
}
