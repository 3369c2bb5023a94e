package unnamed

// TEMPORARY (account-store's own build only, on LEFT-OUT): stands in for unnamed-shared's AccountManager and
// AccountManagerImpl until they land. Deleted before anything of account-store that needs it lands.

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

interface AccountManager {
    val isLoggedIn: StateFlow<Boolean>
    val userProfile: StateFlow<IdTokenProfile?>
    val profile: StateFlow<IdTokenProfile?>
    suspend fun signOut(): ChangeState
}

class AccountManagerImpl(context: Context) : DmcTextLoader(context), AccountManager
