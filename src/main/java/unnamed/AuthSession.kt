package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import com.auth0.android.NetworkErrorException
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.result.Credentials
import java.io.IOException
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Handles login, token renewal and logout. Every outcome reaches onResult, where null means signed
 * out.
 */
class AuthSession(
    val context: Context,
    domain: String,
    clientId: String,
    loginScheme: String,
    fallbackScheme: String,
    val source: String?,
    val onSessionInvalid: LambdaAction,
    val onResult: SessionCallback
    ) {

    val authClient: AuthConfig
    val configuredItems: List<Any?>
    val authApi: AuthApiClient
    val credentialsManager: CredentialsStore
    val loginRequest: AuthConfig
    val fallbackLoginRequest: AuthConfig

    init {
        val networkClient = NetworkClient(7)
        authClient = AccountFactory.create(domain, clientId)
        configuredItems =
            MultiTypeHandler.DEFAULT_MAPPER.invoke().resolveDefault(AuthConfigSource, AuthConfigList.serializer()).items
        val registry = ItemRegistry(configuredItems)
        // The registry is published before either buildRequest call, because buildRequest reads it
        // back through RegistryHandle.current().
        RegistryHandle.current().registry = registry
        val registryHandle = RegistryHandle(registry)
        authClient.networkClient = networkClient
        authApi = AuthApiClient(authClient)
        credentialsManager = CredentialsStore(authApi, TaggedWrapper(context, 22))
        loginRequest = buildRequest(loginScheme)
        loginRequest.registryHandle = registryHandle
        fallbackLoginRequest = buildRequest(fallbackScheme)
        // Blocks the constructing thread until the startup task finishes on the I/O scheduler.
        CoroutineRunner.runBlockingOn(IoScheduler, AuthStartupTask(this, null, 0))
    }



    /**
     * Takes the same companion-wide lock as renewal, so clearing cannot interleave with a refresh
     * in any instance.
     */
    suspend fun logout() {
        coroutineLock.lock()
        try {
            credentialsManager.clear()
            onResult(null)
        } finally {
            coroutineLock.unlock(null)
        }
    }



    suspend fun renewCredentials(force: Boolean): TokenResult? {
        coroutineLock.lock()
        try {
            val token = try {
                val credentials: Credentials = credentialsManager.getCredentials(force)

                val result = TokenResult(
                    accessToken = credentials.c(),
                    refreshToken = credentials.a(),
                    type = credentials.d(),
                    expiresAt = credentials.f(),
                    scope = credentials.b()
                )
                AppLogger.i("got cred $result")

                result
            } catch (exception: CredentialsManagerException) {
                AppLogger.e("failed to get credentials $exception")
                // Walk the cause chain; a network or I/O cause keeps the session and only posts a notice.
                val errors = ChainSequences.chain({ error: Throwable -> error.cause }, exception)
                var networkFailure = false
                for(error in errors){
                    when(error){
                        is NetworkErrorException, is IOException -> {
                            InfoMessage.post(ContextServices.of(context))
                            networkFailure = true
                            break
                        }
                        else -> {}
                    }
                }

                // Only these two exception instances, with no network or I/O cause, end the
                // session. Other failures return null and keep the stored credentials.
                if(!networkFailure && (exception == CredentialsManagerException.e || exception == CredentialsManagerException.f)){
                    AppLogger.e("session no longer valid, clearing credentials")
                    credentialsManager.clear()
                    onResult(null)
                    onSessionInvalid()
                }

                null

            }
            // Listeners hear of a new token only on success. After a failed renewal they get null
            // only if the session was cleared.
            if (token != null) {
                onResult(SessionToken(token.accessToken))
            }
            return token
        } finally {
            coroutineLock.unlock(null)
        }
    }

    fun buildRequest(scheme: String): AuthConfig {
        val scope = "openid profile email offline_access"
        val builder = AuthConfig()
        builder.account = authClient
        builder.parameters = LinkedHashMap<String, String>()
        builder.extras = LinkedHashMap<String, String>()
        builder.scheme = "https"


        val loginCallback = RegistryHandle.current().registry as ItemRegistry

            val loginRequest = RegistryHandle(loginCallback)
            builder.registryHandle = loginRequest


        val parameters = builder.parameters as LinkedHashMap<String, String>
        // A scheme that is not lowercase only logs a warning; it is still used as given.
        if (scheme != scheme.lowercase()) {
            Log.w(
                AuthLogTag.TAG,
                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
            )
        }
        builder.scheme = scheme

        // max_age of 0 asks the server to authenticate the user again rather than reuse an
        // existing session.
        parameters["max_age"] = 0.toString()
        parameters["audience"] = "default"
        parameters["scope"] = scope
        // The source parameter is sent only when source is non-null.
        source?.let {
            val singletonMap: Map<String, String> = Collections.singletonMap("source", it)
            for ((key, value) in singletonMap) {
                if (value != null) {

                    parameters[key] = value.toString()
                }
            }
        }

        return builder


    }



    /**
     * Returns LoginSucceeded or LoginFailed. Unlike logout and renewal, it does not take
     * coroutineLock.
     */
    suspend fun login(activity: Activity): Any {
        val credentials: Credentials
        val result: TokenResult
        try {
            AppLogger.i("start login")
            credentials = try {
                ContextSwitch.switchTo(MainDispatchers.loaded.immediate, WebLoginTask(loginRequest, activity, null, 22))
            } catch (e: AuthenticationException) {
                // Only a missing browser triggers the fallback attempt. Any other error, or a
                // failure of the fallback, goes to the outer handler.
                if (e.a != "a0.browser_not_available") throw e
                AppLogger.i("retry login with fallback scheme")
                ContextSwitch.switchTo(MainDispatchers.loaded.immediate, WebLoginTask(fallbackLoginRequest, activity, null, 22))
            }
            credentialsManager.saveCredentials(credentials)

            result = TokenResult(
                accessToken = credentials.c(),
                refreshToken = credentials.a(),
                type = credentials.d(),
                expiresAt = credentials.f(),
                scope = credentials.b()
            )
        } catch (exception: AuthenticationException) {
            return when (exception.a) {
                "a0.browser_not_available" -> LoginFailed(LoginError.BrowserNotAvailable)
                "a0.authentication_canceled" -> LoginFailed(LoginError.UserCanceled)
                else -> {
                    AppLogger.e("failed to authenticate with status code ${exception.c} message ${exception.message} code ${exception.a()}")
                    LoginFailed(LoginError.AuthenticationError)
                }
            }
        }
        // This sits outside the try, so onResult fires only after the credentials were saved.
        onResult(SessionToken(credentials.c()))
        AppLogger.i("login result $result")
        return LoginSucceeded
    }

    /**
     * Returns false only for AuthenticationException; other exceptions propagate to the caller.
     */
    suspend fun sendPasswordReset(email: String): Boolean = try {
        val request = authApi.resetPassword(email)

        ContextSwitch.switchTo(IoScheduler, RequestTask(RequestCall(request, 0), null, 2))
        true
    } catch (error: AuthenticationException) {
        AppLogger.e("send reset email exception ${error.c} message ${error.message} code ${error.a()}")
        false
    }


    companion object {
        /**
         * Held in the companion, so it serializes calls across every AuthSession instance.
         */
        val coroutineLock = Mutex2()
    }

}
