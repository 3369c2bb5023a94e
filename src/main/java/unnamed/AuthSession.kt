/*
 * Wraps the Auth0 web login, a credentials manager backed by shared preferences, and a password
 * reset call. Reading, renewing, saving through saveCredentials and clearing all run under one
 * mutex, so these steps never interleave. Login, saveCredentials and a successful renewal report
 * the access token to onResult. Logout and an ended session report null. Both login builders are
 * created once at construction and reused for every login.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import com.auth0.android.Auth0
import com.auth0.android.NetworkErrorException
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import java.io.IOException
import java.util.Collections
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Handles login, token renewal and logout through the Auth0 SDK. Every outcome reaches onResult
 * with the access token, where null means signed out.
 */
class AuthSession(
    val context: Context,
    domain: String,
    clientId: String,
    loginScheme: String,
    fallbackScheme: String,
    val source: String?,
    val onSessionInvalid: () -> Unit,
    val onResult: (String?) -> Unit
    ) {

    /**
     * Declared before the two builders below, because buildRequest reads authClient while they are
     * being initialised.
     */
    val authClient: Auth0 = Auth0(clientId, domain)
    val authApi: AuthenticationAPIClient = AuthenticationAPIClient(authClient)
    val credentialsManager: CredentialsManager = CredentialsManager(authApi, SharedPreferencesStorage(context))
    val loginRequest: WebAuthProvider.Builder = buildRequest(loginScheme)
    val fallbackLoginRequest: WebAuthProvider.Builder = buildRequest(fallbackScheme)

    /** True when credentials are stored, whether or not their access token is still valid. */
    fun hasCredentials(): Boolean = credentialsManager.hasValidCredentials()

    /**
     * Clears while holding the lock so that a renewal cannot read or store credentials midway;
     * onResult(null) also runs under the lock.
     */
    suspend fun logout() {
        coroutineLock.withLock {
            credentialsManager.clearCredentials()
            onResult(null)
        }
    }

    /** Keeps credentials the app obtained without the browser (the TV device code sign-in). */
    suspend fun saveCredentials(credentials: Credentials) {
        coroutineLock.withLock {
            credentialsManager.saveCredentials(credentials)
        }
        // Reported after the lock is released, so onResult may call back into this session without
        // waiting on the mutex.
        onResult(credentials.accessToken)
    }

    /** The stored credentials, renewed first when they expired or when [force] is set. */
    suspend fun credentials(force: Boolean = false): Credentials? = coroutineLock.withLock {
        try {
            credentialsManager.awaitCredentials(null, 0, emptyMap(), force)
        } catch (exception: CredentialsManagerException) {
            // Any manager failure becomes null here, without clearing storage or calling either
            // callback, unlike renewCredentials.
            null
        }
    }

    /**
     * Returns the current token set, renewed when expired or when force is set, or null on any
     * failure; only failures that end the session clear storage and notify both callbacks.
     */
    suspend fun renewCredentials(force: Boolean): TokenResult? {
        val token = coroutineLock.withLock {
            try {
                val credentials: Credentials = credentialsManager.awaitCredentials(null, 0, emptyMap(), force)

                val result = TokenResult(
                    accessToken = credentials.accessToken,
                    refreshToken = credentials.refreshToken,
                    type = credentials.type,
                    expiresAt = credentials.expiresAt,
                    scope = credentials.scope
                )
                Timber.i("got cred $result")

                result
            } catch (exception: CredentialsManagerException) {
                Timber.e("failed to get credentials $exception")
                // Walk the cause chain; a network or I/O cause keeps the session.
                val errors = generateSequence<Throwable>(exception) { error -> error.cause }
                // Example: a chain of CredentialsManagerException, then AuthenticationException,
                // then IOException sets this to true and stops at the IOException, so the session
                // is kept.
                var networkFailure = false
                for (error in errors) {
                    when (error) {
                        is NetworkErrorException, is IOException -> {
                            networkFailure = true
                            break
                        }
                        else -> {}
                    }
                }

                // Only missing credentials, a missing refresh token or a refresh token the
                // service no longer accepts end the session. Other failures return null and keep
                // the stored credentials.
                val cause = exception.cause
                val sessionGone = cause == null ||
                    (cause is AuthenticationException && (cause.isInvalidRefreshToken || cause.isRefreshTokenDeleted))
                // Both callbacks run while the lock is held, so calling logout, credentials or
                // renewCredentials from them would wait forever on this non-reentrant mutex.
                if (!networkFailure && sessionGone) {
                    Timber.e("session no longer valid, clearing credentials")
                    credentialsManager.clearCredentials()
                    onResult(null)
                    onSessionInvalid()
                }

                null

            }
        }
        // Success is reported outside the lock; failures that keep the session call neither
        // callback.
        if (token != null) {
            onResult(token.accessToken)
        }
        return token
    }

    /**
     * Builds a login request for one callback scheme with a fixed scope and audience, adding
     * source as an extra parameter when it is non-null.
     */
    fun buildRequest(scheme: String): WebAuthProvider.Builder {
        val scope = "openid profile email offline_access"
        val builder = WebAuthProvider.login(authClient)
        val parameters = LinkedHashMap<String, String>()

        // Only logs; the scheme is still used exactly as given.
        if (scheme != scheme.lowercase()) {
            Log.w(
                AUTH_LOG_TAG,
                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
            )
        }
        builder.withScheme(scheme)

        // A max age of 0 asks the server to authenticate the user again instead of reusing an
        // existing session, as OpenID Connect defines.
        builder.withMaxAge(0)
        builder.withAudience("default")
        builder.withScope(scope)
        // When source is null the map stays empty, yet withParameters is still called.
        source?.let {
            val singletonMap: Map<String, String> = Collections.singletonMap("source", it)
            for ((key, value) in singletonMap) {
                parameters[key] = value
            }
        }
        builder.withParameters(parameters)

        return builder


    }



    /**
     * Opens the browser login and, when no browser handles the primary scheme, retries once with
     * the fallback scheme. Credentials are saved before onResult is called, and errors map to
     * LoginFailed values instead of being thrown.
     */
    suspend fun login(activity: Activity): LoginResult {
        val credentials: Credentials
        val result: TokenResult
        try {
            Timber.i("start login")
            credentials = try {
                withContext(Dispatchers.Main.immediate) { loginRequest.await(activity) }
            } catch (e: AuthenticationException) {
                // Any other error, or a failure of the fallback attempt, falls through to the
                // outer catch.
                if (!e.isBrowserAppNotAvailable) throw e
                Timber.i("retry login with fallback scheme")
                withContext(Dispatchers.Main.immediate) { fallbackLoginRequest.await(activity) }
            }
            credentialsManager.saveCredentials(credentials)

            result = TokenResult(
                accessToken = credentials.accessToken,
                refreshToken = credentials.refreshToken,
                type = credentials.type,
                expiresAt = credentials.expiresAt,
                scope = credentials.scope
            )
        } catch (exception: AuthenticationException) {
            // Browser unavailability is tested first, so a fallback that also finds no browser
            // yields BrowserNotAvailable.
            return when {
                exception.isBrowserAppNotAvailable -> LoginFailed(LoginError.BrowserNotAvailable)
                exception.isCanceled -> LoginFailed(LoginError.UserCanceled)
                else -> {
                    Timber.e("failed to authenticate with status code ${exception.statusCode} message ${exception.message} code ${exception.getCode()}")
                    LoginFailed(LoginError.AuthenticationError)
                }
            }
        }
        onResult(credentials.accessToken)
        Timber.i("login result $result")
        return LoginSucceeded
    }

    /**
     * Returns false only for an AuthenticationException; other exceptions reach the caller. The
     * request is built on the calling thread and executed on the IO dispatcher.
     */
    suspend fun sendPasswordReset(email: String): Boolean = try {
        val request = authApi.resetPassword(email, DATABASE_CONNECTION)

        withContext(Dispatchers.IO) { request.execute() }
        true
    } catch (error: AuthenticationException) {
        Timber.e("send reset email exception ${error.statusCode} message ${error.message} code ${error.getCode()}")
        false
    }


    companion object {
        private const val AUTH_LOG_TAG = "AuthSession"

        /** The Auth0 database connection that holds the users' passwords. */
        const val DATABASE_CONNECTION = "Username-Password-Authentication"

        /**
         * Held in the companion, so every AuthSession instance shares this one lock.
         */
        val coroutineLock = Mutex()
    }

}
