/*
 * Names the three states a screen can be in; Error may carry an optional reason.
 */
package rbak.dtv.foundation.android.base

sealed class ViewState {
    data object Loading : ViewState()
    data class Error(val errorReason: ErrorReason? = null) : ViewState()
    data object Loaded : ViewState()
}
