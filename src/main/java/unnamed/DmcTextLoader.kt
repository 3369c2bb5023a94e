package unnamed

import android.app.Activity
import android.content.Context
import com.auth0.android.result.Credentials
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import rbak.account.R
import rbak.account.auth0.api.UserInfoInterface
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import timber.log.Timber

/**
 * The signed-in account: browser sign-in (Auth0's hosted login, through [AuthSession]), the TV's
 * device code sign-in, the tokens and the profile from the ID token, sign-out and credential
 * refresh, and the account service ([UserInfoInterface]): the user's metadata, the direct
 * marketing consent, the country of residence, password reset and account termination.
 * [AccountManagerImpl] is this class with the app's dependency wiring.
 */
abstract class DmcTextLoader(context: Context) : AccountManager {
    private val appContext: Context = context.applicationContext

    /** Account work that outlives a screen (state restore, consent toggles). */
    protected val accountScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("Account"))

    /** The sign-in configuration. */
    val accountConfig: AccountConfigInternal = AccountConfigInternal(
        source = null,
        domain = appContext.getString(R.string.auth0_domain_prod),
        clientId = appContext.getString(R.string.auth0_client_id_prod),
        scheme = appContext.getString(R.string.auth0_scheme_prod),
        schemeFallback = appContext.getString(R.string.auth0_scheme_fallback_prod),
        ciamUrl = appContext.getString(R.string.ciam_url_prod),
        signInScreenBackgroundImageUrl = appContext.getString(R.string.tv_background_url),
        missingBrowserPolicyUrl = null,
    )
    val dmcInfo: AccountConfigInternal? get() = accountConfig
    val info: AccountConfigInternal? get() = accountConfig

    private val _profile = MutableStateFlow<IdTokenProfile?>(null)
    /** The signed-in user's profile from the ID token; null while signed out. */
    override val profile: StateFlow<IdTokenProfile?> = _profile.asStateFlow()

    private val _isLoggedIn = MutableStateFlow(false)
    override val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    private val accountEvents = MutableSharedFlow<AccountEvent>(extraBufferCapacity = 8)

    /** Sign-ins started and finished for a session id (the TV sign-in, sign-in prompts). */
    val events = MutableSharedFlow<LoginState>(extraBufferCapacity = 16)
    override val loginState: Flow<LoginState> get() = events

    private val _userMetadata = MutableStateFlow<UserMetadata?>(null)
    /** The account service's data of the user; null until [loadUserMetadata] loaded it. */
    val userMetadata: StateFlow<UserMetadata?> = _userMetadata.asStateFlow()

    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
    private val httpClient = OkHttpClient()

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(httpClient)
        .addConverterFactory(json.asConverterFactory("application/json; charset=utf-8".toMediaType()))
        .build()

    /** The account service. */
    val userInfo: UserInfoInterface? = retrofit(accountConfig.ciamUrl).create(UserInfoInterface::class.java)

    /** The sign-in service's device authorization endpoints (TV sign-in). */
    val deviceAuthorizationService: DeviceAuthorizationService? =
        retrofit(accountConfig.url).create(DeviceAuthorizationService::class.java)

    private val session = AuthSession(
        context = appContext,
        domain = accountConfig.domain,
        clientId = accountConfig.clientId,
        loginScheme = accountConfig.scheme,
        fallbackScheme = accountConfig.schemeFallback,
        source = accountConfig.source,
        onSessionInvalid = { _userMetadata.value = null },
        onResult = { accessToken -> if (accessToken == null) setSignedOut() },
    )

    init {
        // A session kept from an earlier start is restored from the stored credentials.
        if (session.hasCredentials()) {
            accountScope.launch { session.credentials()?.let { setSignedIn(it) } }
        }
    }

    private fun setSignedIn(credentials: Credentials) {
        _profile.value = IdTokenProfile(credentials.idToken)
        if (!_isLoggedIn.value) accountEvents.tryEmit(AccountLoggedIn)
        _isLoggedIn.value = true
    }

    private fun setSignedOut() {
        _profile.value = null
        _userMetadata.value = null
        if (_isLoggedIn.value) accountEvents.tryEmit(AccountLoggedOut)
        _isLoggedIn.value = false
    }

    override fun observeAccount(): Flow<AccountEvent> = accountEvents.asSharedFlow()

    /**
     * Signs in through the sign-in service's hosted page in the browser. A closed page reports to
     * [onSignInCanceled]; a missing browser reports [LoginError.BrowserNotAvailable] to it.
     */
    suspend fun authenticate(activity: Activity, onSignInCanceled: (Any?) -> Unit) {
        when (val result = session.login(activity)) {
            is LoginSucceeded -> session.credentials()?.let { setSignedIn(it) }
            is LoginFailed -> onSignInCanceled(result.error)
        }
    }

    /** The sign-in service's answer to a device code request for the sign-in [sessionId] ([emitDeviceCode]). */
    protected abstract suspend fun deviceCodeResponse(sessionId: String): Response<DeviceCodeResponse>

    /** The sign-in service's answer to a token request for [deviceCode] ([emitAccessToken]). */
    protected abstract suspend fun accessTokenResponse(deviceCode: String): Response<OAuthResponse>

    /** A device code for the TV sign-in, or null when the sign-in service did not give one. */
    suspend fun requestDeviceCode(sessionId: String): DeviceCodeResponse? = deviceCodeResponse(sessionId).body()

    /**
     * Asks for the tokens of [code] every interval until the user entered it (true: signed in),
     * refused it or it expired (false).
     */
    suspend fun signIn(code: DeviceCodeResponse, sessionId: String): Boolean {
        val expiresAt = System.currentTimeMillis() + code.expiresIn * 1000L
        var interval = code.interval.coerceAtLeast(1)
        while (System.currentTimeMillis() < expiresAt) {
            delay(interval * 1000L)
            val response = accessTokenResponse(code.deviceCode)
            val tokens = response.body()
            if (response.isSuccessful && tokens != null) {
                val credentials = Credentials(
                    tokens.idToken,
                    tokens.accessToken,
                    tokens.tokenType,
                    tokens.refreshToken,
                    Date(System.currentTimeMillis() + tokens.expiresInSec * 1000L),
                    DeviceCodeRequest(accountConfig.clientId).scope,
                )
                session.saveCredentials(credentials)
                setSignedIn(credentials)
                events.emit(LoggedInState(sessionId))
                return true
            }
            val error = response.errorBody()?.string()?.let {
                runCatching { json.decodeFromString(RequestAccessTokenApiError.serializer(), it) }.getOrNull()
            }
            when (error?.error) {
                RequestAccessTokenApiError.AUTHORIZATION_PENDING -> Unit
                RequestAccessTokenApiError.SLOW_DOWN -> interval += 5
                else -> {
                    Timber.e("device sign-in refused: ${error?.error} ${error?.errorDescription}")
                    return false
                }
            }
        }
        return false
    }

    /** The access token, renewed first when it expired; null while signed out. */
    override suspend fun getAccessToken(): String? = session.credentials()?.accessToken

    override suspend fun fetchRefreshToken(): String? = session.credentials()?.refreshToken

    /** Renews the tokens with the refresh token (the credential worker's job). */
    suspend fun refresh() {
        val token = session.renewCredentials(true) ?: return
        session.credentials()?.let { setSignedIn(it) }
        Timber.i("credentials refreshed, expiring ${token.expiresAt}")
    }

    /** Signs out on this device: the stored credentials are removed. */
    override suspend fun signOut(): ChangeState {
        session.logout()
        setSignedOut()
        return ChangeState.PasswordFlowResult
    }

    private suspend fun bearer(): String? = getAccessToken()?.let { "Bearer $it" }

    /**
     * Loads the user's account metadata (settings, countries, direct marketing consent) with texts
     * in [language], reporting the loading and its end.
     */
    fun loadUserMetadata(language: String): Flow<AsyncResult<ManageAccountState>> = flow {
        emit(LoadingResult(ManageAccountState(isLoading = true)))
        val api = userInfo
        val authorization = bearer()
        if (api != null && authorization != null) {
            _userMetadata.value = coroutineScope {
                val settings = async { api.getSettingConfiguration(authorization, accountConfig.clientId).body() }
                val countries = async { api.getSupportedCountries(authorization, language).body() }
                val dmcText = async { api.getDmcText(authorization, accountConfig.clientId, language).body() }
                val dmcStatus = async {
                    val response = api.getDmcStatus(authorization)
                    // 404 means the user never answered the consent: it counts as not given.
                    if (response.code() == DmcStatus.NoActiveDmcForUser.httpStatusCode) DmcStatus2(false, null) else response.body()
                }
                val countryList = countries.await()
                val residence = profile.value?.countryOfResidence
                UserMetadata(
                    settings = settings.await(),
                    countries = countryList,
                    selected = countryList?.firstOrNull { it.isoCode == residence },
                    showDirectMarketing = dmcText.await()?.text != null,
                    dmcText = dmcText.await(),
                    dmcStatus = dmcStatus.await(),
                )
            }
        }
        emit(SuccessResult(ManageAccountState(isLoading = false), LoadUserMetadataAction(language)))
    }

    /** Gives or withdraws the direct marketing consent, whichever it is not now. */
    fun toggleDirectMarketingConsent() {
        accountScope.launch {
            val api = userInfo ?: return@launch
            val authorization = bearer() ?: return@launch
            val metadata = _userMetadata.value ?: return@launch
            val accepted = metadata.dmcStatus?.accepted == true
            val status = if (accepted) {
                if (api.optOutDmc(authorization).isSuccessful) DmcStatus2(false, null) else metadata.dmcStatus
            } else {
                val text = metadata.dmcText
                val country = profile.value?.countryOfResidence ?: metadata.selected?.isoCode.orEmpty()
                api.optInDmc(authorization, OptInDmcBody(text?.snippetTranslationId, text?.policyTranslationId, country)).body()
                    ?: metadata.dmcStatus
            }
            _userMetadata.value = metadata.copy(dmcStatus = status)
        }
    }

    /** Sends the password reset e-mail to the signed-in user's address. */
    suspend fun changePassword(action: Any): AsyncResult<ChangePasswordUiState> {
        val email = profile.value?.email
        val sent = email != null && session.sendPasswordReset(email)
        val changeState = if (sent) ChangeState.EmailSentError else ChangeState.GenericError
        return SuccessResult(ChangePasswordUiState(changeState), action)
    }

    /** The direct marketing consent and the policies a move to [countryCode] asks for. */
    suspend fun countryOfResidenceConsent(countryCode: String, language: String = Locale.getDefault().language): CountryOfResidenceConsent? {
        val api = userInfo ?: return null
        val authorization = bearer() ?: return null
        return api.getCountryOfResidenceConsent(authorization, countryCode, language).body()
    }

    /**
     * Moves the user to [countryCode] with the consent given and the policies accepted. The tokens
     * are renewed afterwards, so the profile shows the new country.
     */
    suspend fun updateCountryOfResidence(
        countryCode: String,
        dmcInfo: DmcInfo? = null,
        policies: List<PolicyRendering>? = null,
    ): ChangeState {
        val api = userInfo ?: return ChangeState.GenericError
        val authorization = bearer() ?: return ChangeState.GenericError
        val body = CountryOfResidenceChangeBody(
            countryOfResidence = countryCode,
            directMarketingConsent = dmcInfo?.let { MarketingConsent(it.checked, it.snippetId, it.policyId) },
            policies = policies.orEmpty().filter { it.checked }.flatMap { it.ids },
        )
        val response = api.changeCountryOfResidence(authorization, body)
        return when {
            response.isSuccessful -> {
                refresh()
                ChangeState.PasswordFlowResult
            }
            response.code() == HTTP_CONFLICT -> ChangeState.Failed(GenericError.MoreThanTwiceAYear)
            else -> ChangeState.GenericError
        }
    }

    /** Deletes the account at the account service; the user is signed out when it is gone. */
    fun terminateAccount(): Flow<TerminateAccountResult> = flow {
        val api = userInfo
        val authorization = bearer()
        if (api == null || authorization == null) {
            emit(TerminateAccountResult.Failure(IllegalStateException("Not signed in")))
            return@flow
        }
        val response = api.terminateAccount(authorization)
        if (response.isSuccessful) {
            signOut()
            emit(TerminateAccountResult.Success)
        } else {
            emit(TerminateAccountResult.Failure(IllegalStateException("Account termination refused: ${response.code()}")))
        }
    }

    private companion object {
        const val HTTP_CONFLICT = 409
    }
}
