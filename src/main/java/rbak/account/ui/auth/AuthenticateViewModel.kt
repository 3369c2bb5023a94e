/*
 * Hilt-injected view model whose suspend signIn hands the activity and the cancel callback
 * straight to the account manager's authenticate call; it keeps no state of its own.
 */
package rbak.account.ui.auth

import android.app.Activity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.AccountManagerImpl
import rbak.dtv.foundation.android.base.BaseViewModel

/**
 * View model class for authentication
 */
@HiltViewModel
class MobileAuthenticateViewModel @Inject constructor(
    private val accountManager: AccountManagerImpl
) : BaseViewModel() {

    /**
     * Sign in
     */
    suspend fun signIn(
        activity: Activity,
        onSignInCanceled: (Any?) -> Unit
    ) {
        accountManager.authenticate(activity, onSignInCanceled)
    }
}
