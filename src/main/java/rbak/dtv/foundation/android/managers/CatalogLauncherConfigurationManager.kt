package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import rbak.dtv.foundation.android.amazon.catalog.launcher.interfaces.CatalogLauncherConfigurationInterface
import unnamed.AccountManagerImpl
import unnamed.AccountManagerInterface

class CatalogLauncherConfigurationManager(accountManagerInterface: AccountManagerInterface) :
    CatalogLauncherConfigurationInterface {

    /**
     * Works only when the injected account manager is an AccountManagerImpl; any other
     * implementation makes construction throw ClassCastException.
     */
    override val isLoggedIn: Flow<Boolean> = (accountManagerInterface as AccountManagerImpl).isLoggedIn
}
