/*
 * Exposes login state by casting the injected AccountManager to AccountManagerImpl, so any other
 * implementation makes isLoggedIn throw ClassCastException.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import rbak.dtv.foundation.android.amazon.catalog.launcher.interfaces.CatalogLauncherConfigurationInterface
import unnamed.AccountManagerImpl
import unnamed.AccountManager

class CatalogLauncherConfigurationManager(private val accountManagerInterface: AccountManager) :
    CatalogLauncherConfigurationInterface {

    override fun isLoggedIn(): Flow<Boolean> = (accountManagerInterface as AccountManagerImpl).isLoggedIn
}
