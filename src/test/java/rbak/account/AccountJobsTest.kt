/*
 * Runs the account flows against ApiStandIn, started on a free port and used as a proxy, so the
 * Auth0 SDK, the account manager and plain OkHttp calls all reach it. setUp makes the Main
 * dispatcher Unconfined, so view-model coroutines run inline on the calling thread; tearDown stops
 * the server and resets Main. signedInAccount stores tokens from a real password grant and lets a
 * new AccountManagerImpl restore them. resultOf is how the tests drive a StatefulViewModel: it
 * makes sure the state is observed, emits one action and waits for matching data. Each wait is
 * bounded by TIMEOUT.
 */
package rbak.account

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.provider.WebAuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rbak.account.ui.auth.MobileAuthenticateViewModel
import rbak.account.ui.auth.TvAuthenticationViewModel
import rbak.account.ui.changepassword.ChangePasswordAction
import rbak.account.ui.changepassword.ChangePasswordViewModel
import rbak.account.ui.countryOfResidence.CountryConsentAction
import rbak.account.ui.countryOfResidence.CountryConsentViewModel
import rbak.account.ui.settings.ManageAccountScreenIntent
import rbak.account.ui.settings.ManageAccountViewModel
import rbak.account.ui.signout.SignOutViewModel
import rbak.account.ui.terminateaccount.TerminateAccountViewAction
import rbak.account.ui.terminateaccount.TerminateAccountViewModel
import rbak.platform.arch.StatefulViewModel
import stubs.server.ApiStandIn
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.EntitlementService
import unnamed.AccountManagerImpl
import unnamed.ApiClientModel
import unnamed.AuthHeaderInterceptor
import unnamed.ConfigHolder
import unnamed.DispatcherProvider
import unnamed.EntitlementRepoConfig
import unnamed.EntitlementRepoConfigProvider
import unnamed.EntitlementRepositoryImpl
import unnamed.RetrofitApi
import unnamed.AuthSession
import unnamed.ChangeState
import unnamed.GenericError
import unnamed.LoadUserMetadataAction
import unnamed.SignOutAction
import unnamed.TvAuthenticationState

/**
 * The account jobs through the program's own view models and its account manager (Auth0 SDK and
 * the account service), against the API stand-in: sign-in on the browser page, TV sign-in with a
 * device code, the account settings, password reset, country of residence, termination, sign-out
 * and credential refresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountJobsTest {
    /**
     * Set in setUp, so each test gets its own server.
     */
    private lateinit var server: ApiStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // With Unconfined as Main, coroutines in viewModelScope start at once on the caller's
        // thread, so the runBlocking tests need no main Looper pumping.
        Dispatchers.setMain(Dispatchers.Unconfined)
        // Port 0 picks a free port. With useAsProxy, even the plain OkHttpClient() calls in the
        // tests, such as the account deletion in the refresh test, reach this server.
        server = ApiStandIn.start(0).useAsProxy()
    }

    @After
    fun tearDown() {
        // The server is stopped first, then Main is reset, undoing setUp in reverse order.
        server.stop()
        Dispatchers.resetMain()
    }

    /**
     * Builds the client from the app's own production client id and domain resources, so the SDK
     * talks to the same configuration the app uses.
     */
    private fun auth0Api() = AuthenticationAPIClient(
        Auth0(context.getString(R.string.auth0_client_id_prod), context.getString(R.string.auth0_domain_prod)),
    )

    /**
     * The offline_access scope asks for a refresh token, which the sign-out and refresh tests read
     * back and use.
     */
    private fun passwordSignIn() = auth0Api()
        .login(EMAIL, PASSWORD, AuthSession.DATABASE_CONNECTION)
        .setScope("openid profile email offline_access")
        .execute()

    /** A session kept from an earlier start: the account manager restores it when it is created. */
    private suspend fun signedInAccount(): AccountManagerImpl {
        // The credentials are saved into SharedPreferencesStorage on the same context, which is
        // where the new account manager finds the session it restores.
        CredentialsManager(auth0Api(), SharedPreferencesStorage(context)).saveCredentials(passwordSignIn())
        val account = AccountManagerImpl(context)
        // first { it } suspends until isLoggedIn becomes true; if the restore never happens, the
        // wait throws after TIMEOUT.
        withTimeout(TIMEOUT) { account.isLoggedIn.first { it } }
        return account
    }

    /**
     * Emits [action] while the state is observed (as the screen does while it is shown), and
     * returns the first data that [done] accepts.
     */
    private suspend fun <D> StatefulViewModel<D>.resultOf(action: Any, done: (D?) -> Boolean): D? = withTimeout(TIMEOUT) {
        // A collector is started only when none exists yet. When one model gets several calls, as
        // in agree, collectors do not pile up. It runs in viewModelScope, as a shown screen would.
        if (actionFlow.subscriptionCount.value == 0) viewModelScope.launch { getState().collect {} }
        // The test waits until the action flow has a subscriber, so the action emitted next has
        // someone to receive it.
        actionFlow.subscriptionCount.first { it > 0 }
        emitAction(action)
        // done is called with null for states that carry no data, so each predicate must handle
        // null.
        getState().first { done(it.data()) }.data()
    }

    @Test
    fun tvSignInWithADeviceCodeEnteredOnAnotherDevice() = runBlocking<Unit> {
        val account = AccountManagerImpl(context)
        val model = TvAuthenticationViewModel(account)
        model.createActivation("tv-sign-in")
        val shown = withTimeout(TIMEOUT) {
            // The wait skips loading states until a Success carries a non-empty user code.
            model.state.first { it is TvAuthenticationState.Success && it.data.userCode.isNotEmpty() }
        } as TvAuthenticationState.Success
        // Creating the activation alone does not sign the account in.
        assertFalse(account.isLoggedIn.value)

        // Heard from before the code is entered: the sign-in is announced once, and the TV's next poll may come
        // before a later listener.
        val signedIn = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(TIMEOUT) { model.effect.first() } }
        // The user enters the code on the sign-in page of another device.
        val form = FormBody.Builder()
            .add("user_code", shown.data.userCode).add("username", EMAIL).add("password", PASSWORD).build()
        // Posting the user code together with the credentials completes the device authorization
        // on the server; the TV's polling then receives tokens. close() releases the response.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "activate").post(form).build()).execute().close()

        // await returns once the effect is emitted, or throws after TIMEOUT.
        signedIn.await()
        assertTrue(account.isLoggedIn.value)
        assertEquals(EMAIL, account.profile.value?.email)
        assertTrue(account.getAccessToken()!!.isNotEmpty())
    }

    @Test
    fun phoneSignInOnTheSignInPageInTheBrowser() {
        // A browser is installed.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.chrome"; name = "Main" } }
        // Registers an app that handles VIEW intents for web URLs, so the SDK finds a browser to
        // open the sign-in page in.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser)
        val account = AccountManagerImpl(context)
        // A real started activity is needed, because signIn starts the browser intent from it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var canceled: Any? = null
        // On Unconfined, signIn runs up to its first suspension right away, so the browser
        // activity has already been started when nextStartedActivity is read.
        val signIn = CoroutineScope(Dispatchers.Unconfined).launch {
            // Anything passed to this callback is recorded; a successful sign-in leaves it null.
            MobileAuthenticateViewModel(account).signIn(activity) { canceled = it }
        }

        // The user signs in on the page the browser opened, which sends the browser back to the app.
        val page = shadowOf(activity).nextStartedActivity.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        // The form carries back the authorize URL's redirect_uri, state, nonce, PKCE challenge and
        // client id, which tie the code the server issues to this request.
        val form = FormBody.Builder().add("username", EMAIL).add("password", PASSWORD)
        for (name in listOf("redirect_uri", "state", "nonce", "code_challenge", "client_id")) form.add(name, page.getQueryParameter(name).orEmpty())
        // Redirects are not followed, so the Location header can be read instead; it holds the
        // redirect back into the app.
        val back = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.buildUpon().clearQuery().build().toString()).post(form.build()).build())
            .execute().use { it.header("Location")!! }
        // resume hands that redirect to the waiting WebAuthProvider, which then exchanges its code
        // for tokens.
        WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(back)))

        // The SDK's result is delivered on the main Looper, so the loop idles it repeatedly and
        // sleeps briefly to let background calls progress, for at most TIMEOUT.
        val deadline = System.currentTimeMillis() + TIMEOUT
        while (!signIn.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If the loop ran out of time, this check or the ones below fail.
        assertNull(canceled)
        assertTrue(account.isLoggedIn.value)
        assertEquals(EMAIL, account.profile.value?.email)
    }

    @Test
    fun theIdTokensProfileGivesTheUserIdTheEntitlementsAreLoadedFor() = runBlocking<Unit> {
        val account = signedInAccount()
        // The user id comes from the profile claim in the ID token.
        assertEquals("user-1", account.profile.value?.userId)
        // The interceptor gets the account through a lambda. ignoreUnknownKeys lets responses
        // carry fields the models do not declare.
        val retrofit = RetrofitApi(OkHttpClient.Builder().addInterceptor(AuthHeaderInterceptor { account }).build(), Json { ignoreUnknownKeys = true })
        val entitlements = EntitlementRepositoryImpl(
            ConfigHolder(DispatcherProvider(), "EntitlementRepository") { baseUrl: String ->
                retrofit.forBaseUrl(baseUrl).create(EntitlementService::class.java)
            },
            account,
            ApiClientModel(APIClientModel("rallytv", "android", "android", "en", "mobile", "https://tv-api.example/",
                "https://static-resources.example/config/android/", "AT", "v2", "1.0")),
            object : EntitlementRepoConfigProvider {
                override fun getConfig() = EntitlementRepoConfig(enableEntitlements = true, v1Value = "v1", v2Value = "v2")
            },
            CoroutineScope(Dispatchers.IO),
        )

        // The stand-in answers only for the token's own user: the path carries the id from the profile claim.
        assertEquals(listOf("free"), entitlements.fetchEntitlements()?.content)
    }

    @Test
    fun manageAccountLoadsTheSettingsAndTogglesTheMarketingConsent() = runBlocking<Unit> {
        val account = signedInAccount()
        val model = ManageAccountViewModel(account)
        // Waits until loading has finished; the metadata is then read from the account manager,
        // not from the model's state.
        model.resultOf(LoadUserMetadataAction("en")) { it?.isLoading == false }

        val metadata = account.userMetadata.value!!
        assertEquals(true, metadata.settings?.countryChange)
        assertTrue(metadata.countries.orEmpty().any { it.isoCode == "DE" })
        // The service has no answer yet (404): the consent counts as not given.
        assertEquals(false, metadata.dmcStatus?.accepted)

        // Each toggle is awaited on the account's metadata before the next is sent, so the final
        // wait for false cannot be met by the state from before the first toggle.
        model.intent.send(ManageAccountScreenIntent.MarketingConsentChange(true))
        withTimeout(TIMEOUT) { account.userMetadata.first { it?.dmcStatus?.accepted == true } }
        model.intent.send(ManageAccountScreenIntent.MarketingConsentChange(false))
        withTimeout(TIMEOUT) { account.userMetadata.first { it?.dmcStatus?.accepted == false } }
    }

    @Test
    fun changePasswordSendsTheResetEmail() = runBlocking<Unit> {
        val account = signedInAccount()
        val state = ChangePasswordViewModel(account).resultOf(ChangePasswordAction.HaveAccountClicked) { it != null }
        assertEquals(ChangeState.EmailSentError, state?.changeState)
    }

    @Test
    fun countryOfResidenceNeedsTheTermsAndChangesAtMostTwiceAYear() = runBlocking<Unit> {
        val account = signedInAccount()

        // Each call builds a fresh view model, with the country passed as its saved-state
        // arguments.
        fun consentFor(country: String) = CountryConsentViewModel(
            SavedStateHandle(mapOf("countryCode" to country, "countryDisplayText" to country)),
            account,
        )

        suspend fun CountryConsentViewModel.agree(acceptTerms: Boolean): ChangeState? {
            // Policies exist only after Load, so this step must come before checking or
            // confirming.
            resultOf(CountryConsentAction.Load) { it?.policies != null }
            // Only policy 0 is checked, and only when the terms are to be accepted.
            if (acceptTerms) resultOf(CountryConsentAction.PolicyChecked(0, true)) { it?.policies?.first()?.checked == true }
            // Idle and InProgress are skipped, so this waits for the first final outcome of
            // Confirm.
            return resultOf(CountryConsentAction.Confirm) {
                it != null && it.changeState != ChangeState.Idle && it.changeState != ChangeState.InProgress
            }?.changeState
        }

        // The mandatory terms left unchecked are not sent, and the service refuses the move.
        assertEquals(ChangeState.GenericError, consentFor("DE").agree(acceptTerms = false))
        // The refused attempt above is not counted. This and the GB move are the two allowed
        // changes, which is why the third change, to US, is refused; reordering these lines
        // changes which call fails.
        assertEquals(ChangeState.PasswordFlowResult, consentFor("DE").agree(acceptTerms = true))
        assertEquals(ChangeState.PasswordFlowResult, consentFor("GB").agree(acceptTerms = true))
        assertEquals(ChangeState.Failed(GenericError.MoreThanTwiceAYear), consentFor("US").agree(acceptTerms = true))
    }

    @Test
    fun terminatedAccountIsSignedOutAndItsPasswordNoLongerSignsIn() = runBlocking<Unit> {
        val account = signedInAccount()
        // Terminating returns PasswordFlowResult and signs the account out locally.
        val state = TerminateAccountViewModel(account).resultOf(TerminateAccountViewAction.TerminateAccount) { it != null }
        assertEquals(ChangeState.PasswordFlowResult, state?.changeState)
        assertFalse(account.isLoggedIn.value)
        assertNull(account.getAccessToken())
        // The old password no longer works; the failure must be an AuthenticationException, not
        // some other error.
        assertTrue(runCatching { passwordSignIn() }.exceptionOrNull() is AuthenticationException)
    }

    @Test
    fun signOutRemovesTheSession() = runBlocking<Unit> {
        val account = signedInAccount()
        val state = SignOutViewModel(account).resultOf(SignOutAction) { it?.changeState == ChangeState.PasswordFlowResult }
        assertEquals(ChangeState.PasswordFlowResult, state?.changeState)
        assertFalse(account.isLoggedIn.value)
        // The refresh token is gone, not just the access token.
        assertNull(account.fetchRefreshToken())
        // A new start finds no session to restore.
        assertFalse(AccountManagerImpl(context).isLoggedIn.value)
    }

    @Test
    fun refreshRenewsTheTokensAndARefusedRefreshTokenEndsTheSession() = runBlocking<Unit> {
        val account = signedInAccount()
        val before = account.getAccessToken()
        // A successful refresh replaces the access token and keeps the session.
        account.refresh()
        assertNotEquals(before, account.getAccessToken())
        assertTrue(account.isLoggedIn.value)

        // The service no longer knows the refresh token (the account was closed elsewhere).
        OkHttpClient().newCall(
            Request.Builder().url("https://account.example/v1/account").delete()
                .header("Authorization", "Bearer ${account.getAccessToken()}").build(),
        ).execute().close()
        // With the account deleted directly through the service, this refresh is refused; instead
        // of throwing, it signs the account out and drops the refresh token.
        account.refresh()
        assertFalse(account.isLoggedIn.value)
        assertNull(account.fetchRefreshToken())
    }

    /**
     * Shared credentials for every flow. TIMEOUT is in milliseconds, as withTimeout and the
     * polling deadline expect.
     */
    private companion object {
        const val EMAIL = "driver@rally.example"
        const val PASSWORD = "gravel-2026"
        const val TIMEOUT = 30_000L
    }
}
