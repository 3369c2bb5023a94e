/*
 * In-app message states: Loading, Error, or Loaded with an optional message (null means none) and
 * a dismiss-button flag.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.shared.InAppMessageModel

sealed class InAppMessageState {
    data object Loading : InAppMessageState()

    data class Loaded(
        val message: InAppMessageModel? = null,
        val shouldShowDismissButton: Boolean,
    ) : InAppMessageState()

    data object Error : InAppMessageState()
}
