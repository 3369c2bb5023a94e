/*
 * Drives OnboardsViewModel with a fake account and a GetOnboardsUrlUseCase given the page address
 * and the fallback address. A collector on the main dispatcher records the onboardsUrl of each
 * Success state. Idling the Robolectric main looper runs the pending work, once for the signed-out
 * state and once after a token and profile are set. The test expects the fallback first, then the
 * page address with the encoded token and user id.
 */
package rbak.dtv.foundation.android.screens.onboards

import android.app.Application
import android.os.Looper
import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountEvent
import unnamed.AccountManager
import unnamed.ChangeState
import unnamed.IdTokenProfile
import unnamed.UiState

/**
 * The Onboards tab opens the partner page with the signed-in user's access token and user id, and
 * the fallback page while nobody is signed in; signing in reloads the page address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardsViewModelTest {

    /**
     * The test controls the fake through the access-token var and the profile flow. observeAccount
     * emits nothing, there is no refresh token, and signOut returns Idle.
     */
    private class Account : AccountManager {
        var accessToken: String? = null
        override val isLoggedIn = MutableStateFlow(false)
        override val profile = MutableStateFlow<IdTokenProfile?>(null)
        override fun observeAccount(): Flow<AccountEvent> = emptyFlow()
        override suspend fun getAccessToken(): String? = accessToken
        override suspend fun fetchRefreshToken(): String? = null
        override suspend fun signOut(): ChangeState = ChangeState.Idle
    }

    @Test
    fun signedOutShowsTheFallbackAndSigningInBuildsThePageWithTokenAndUserId() {
        val account = Account()
        val viewModel = OnboardsViewModel(
            GetOnboardsUrlUseCase(account, OnboardsConfig("https://onboards.example/start", "https://onboards.example/")),
            account,
        )
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        val urls = mutableListOf<String?>()
        // The safe cast skips Loading and other non-Success states, so only built addresses are
        // recorded.
        scope.launch { viewModel.state.collect { (it as? UiState.Success)?.let { s -> urls += s.data.onboardsUrl } } }
        shadowOf(Looper.getMainLooper()).idle()

        // "a&b" has an ampersand, so the expected address shows it encoded as %26. The token is
        // set before the profile changes, so it is already there when the profile change leads to
        // the reload.
        account.accessToken = "a&b"
        account.profile.value = IdTokenProfile(idToken(userId = "user-1"))
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling stops the collector so nothing is added after the assertion point.
        scope.cancel()

        assertEquals(
            listOf("https://onboards.example/", "https://onboards.example/start?accessToken=a%26b&userId=user-1"),
            urls,
        )
    }

    /** An unsigned ID token whose `profile` claim carries [userId]. */
    private fun idToken(userId: String): String {
        // JWT segments use URL-safe Base64 without padding or line breaks, hence the three flags.
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // The header uses alg none, the payload nests userId under profile, and ".sig" is a
        // literal third segment.
        return part("""{"alg":"none","typ":"JWT"}""") + "." + part("""{"profile":{"userId":"$userId"}}""") + ".sig"
    }
}
