package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The account of the signed-in user, kept as the OAuth session in [accountStorage]. Signing in
 * stores the session the sign-in flow obtained; signing out forgets it.
 */
class AccountManagerImpl(
    private val accountStorage: AccountStorage,
) : AccountManager {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val events = MutableSharedFlow<AccountEvent>(extraBufferCapacity = 8)

    override val isLoggedIn: StateFlow<Boolean> =
        accountStorage.session
            .map { it != null }
            .stateIn(scope, SharingStarted.Eagerly, accountStorage.session.value != null)

    override val profile: StateFlow<IdTokenProfile?> =
        accountStorage.session
            .map { session -> session?.let { IdTokenProfile(it.idToken) } }
            .stateIn(scope, SharingStarted.Eagerly, accountStorage.session.value?.let { IdTokenProfile(it.idToken) })

    override fun observeAccount(): Flow<AccountEvent> = events.asSharedFlow()

    override suspend fun getAccessToken(): String? = accountStorage.session.value?.accessToken

    override suspend fun fetchRefreshToken(): String? = accountStorage.session.value?.refreshToken

    /** Stores the [session] a completed sign-in returned. */
    suspend fun signIn(session: OAuthResponse) {
        accountStorage.save(session)
        events.emit(AccountLoggedIn)
    }

    override suspend fun signOut(): ChangeState {
        val wasSignedIn = accountStorage.session.value != null
        accountStorage.clear()
        if (wasSignedIn) {
            events.emit(AccountLoggedOut)
        }
        return ChangeState.PasswordFlowResult
    }
}
