/*
 * Reads the profile from the injected account manager when constructed and exposes it to the
 * mobile top bar.
 */
package rbak.dtv.foundation.android.screens.main.mobile

import javax.inject.Inject
import rbak.dtv.foundation.android.base.BaseViewModel
import unnamed.AccountManager
import unnamed.AccountManagerImpl

class MobileTopBarViewModel
    @Inject
    constructor(
        accountManager: AccountManager,
    ) : BaseViewModel() {
        // Construction fails with ClassCastException unless the injected manager is an
        // AccountManagerImpl.
        val userProfile = (accountManager as AccountManagerImpl).profile
    }
