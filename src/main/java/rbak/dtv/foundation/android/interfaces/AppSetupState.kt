/*
 * Models setup as four states; only Loaded carries the config and session, and Error carries the
 * failure.
 */
package rbak.dtv.foundation.android.interfaces

import unnamed.ConfigResponseModel
import unnamed.SessionResponseModel

sealed class AppSetupState {
    data object Idle : AppSetupState()
    data object Loading : AppSetupState()
    data class Error(val throwable: Throwable) : AppSetupState()
    data class Loaded(val config: ConfigResponseModel,
                      val session: SessionResponseModel) : AppSetupState()
}
