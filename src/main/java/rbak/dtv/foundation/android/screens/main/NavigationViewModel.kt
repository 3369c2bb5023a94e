/*
 * Exposes the account's userProfile to navigation UI. It works only when the injected
 * AccountManager is an AccountManagerImpl; otherwise the cast throws.
 */
package rbak.dtv.foundation.android.screens.main

import javax.inject.Inject
import rbak.dtv.foundation.android.base.BaseViewModel
import unnamed.AccountManager
import unnamed.AccountManagerImpl

class NavigationViewModel @Inject constructor(accountManager: AccountManager) : BaseViewModel() {
    val userProfile = (accountManager as AccountManagerImpl).userProfile
}
