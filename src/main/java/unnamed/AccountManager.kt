package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter

/**
 * The signed-in user's account as the rest of the app sees it: whether someone is signed in, who,
 * and the tokens for authorized API calls. Implemented by [AccountManagerImpl].
 */
interface AccountManager {
    /** Whether a user is signed in. */
    val isLoggedIn: StateFlow<Boolean>

    /** The signed-in user's profile (from the ID token); null when signed out. */
    val profile: StateFlow<IdTokenProfile?>

    /** Sign-ins and sign-outs, as they happen. */
    fun observeAccount(): Flow<AccountEvent>

    /** The access token for authorized calls; null when signed out. */
    suspend fun getAccessToken(): String?

    /** The refresh token of the session, for partners that sign the user in themselves. */
    suspend fun fetchRefreshToken(): String?

    /** Signs the user out and forgets the session. */
    suspend fun signOut(): ChangeState

    // The same state under the other names the app reads it by.
    val loggedIn: StateFlow<Boolean> get() = isLoggedIn
    val signedInState: StateFlow<Boolean> get() = isLoggedIn
    val loggedInState: StateFlow<Boolean> get() = isLoggedIn
    val userProfile: StateFlow<IdTokenProfile?> get() = profile
    val profileState: StateFlow<IdTokenProfile?> get() = profile
    val profileFlow: StateFlow<IdTokenProfile?> get() = profile
    val tokenInfo: StateFlow<IdTokenProfile?> get() = profile
    val modelState: StateFlow<IdTokenProfile?> get() = profile
    val sessionState: StateFlow<IdTokenProfile?> get() = profile

    /** Sign-ins as they start and finish (none where the account has no sign-in flow of its own). */
    val loginState: Flow<LoginState> get() = emptyFlow()

    suspend fun getToken(): String? = getAccessToken()

    suspend fun logOut(): ChangeState = signOut()

    /** Each sign-out, as [observeAccount] tells it. */
    val signedOutEvents: Flow<AccountEvent> get() = observeAccount().filter { it is AccountLoggedOut }
}

/** A change of the signed-in account. */
sealed interface AccountEvent

data object AccountLoggedIn : AccountEvent

data object AccountLoggedOut : AccountEvent
