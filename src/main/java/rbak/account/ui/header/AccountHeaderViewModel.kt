/*
 * Passes the injected account manager's userProfile and isLoggedIn through unchanged, so the
 * header composable reads them via a Hilt view model.
 */
package rbak.account.ui.header

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import unnamed.AccountManagerImpl
import rbak.dtv.foundation.android.base.BaseViewModel

@HiltViewModel
class AccountHeaderViewModel @Inject constructor(
    accountManager: AccountManagerImpl
) : BaseViewModel() {

    val userProfile = accountManager.userProfile
    val isLoggedIn = accountManager.isLoggedIn
}
