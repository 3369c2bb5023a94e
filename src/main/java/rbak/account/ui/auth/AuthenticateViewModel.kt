package rbak.account.ui.auth

import accounts.AccountManager
import android.app.Activity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import viewmodel.BaseViewModel

/**
 * View model class for authentication
 */
@HiltViewModel
class AuthenticateViewModel @Inject constructor(
    private val accountManager: AccountManager
) : BaseViewModel() {

    /**
     * Sign in
     */
    suspend fun signIn(
        activity: Activity,
        onSignInCanceled: (Any?) -> Unit
    ) {
        // The callback is passed on unchanged; this view model keeps no sign-in state of its own.
        accountManager.authenticate(activity, onSignInCanceled)
    }
}
