/*
 * Routes the success and failure results of an AuthCallback to one of three consumers, chosen by
 * kind. Kinds 0 and 1 resume a suspended coroutine with the credentials or the error. Any other
 * kind treats target as a PkceExchange. On success it requires an ID token, decodes it, and
 * fetches the domain's jwks.json on the request's executor, handing the result to an
 * IdTokenVerifier through a TokenCallback. On failure it forwards the error to the exchange's own
 * callback, logging a setup hint first when the code is "Unauthorized".
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.provider.IdTokenMissingException
import com.auth0.android.provider.UnexpectedIdTokenException
import com.auth0.android.result.Credentials
import com.google.gson.reflect.TypeToken
import java.security.PublicKey
import java.util.Objects
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation

class CredentialsCallback(
    val target: Any,
    val kind: Byte
) : AuthCallback {

    override fun onSuccess(result: Any?) {
        // kind decides how target and result are cast, so a target or result of the wrong type
        // throws ClassCastException at the cast rather than being ignored.
        when (kind.toInt()) {
            0 -> {
                val continuation = target as Continuation<Credentials>
                val credentials = result as Credentials
                continuation.resumeWith(Result.success(credentials))
            }

            1 -> {
                val continuation = target as Continuation<Credentials>
                val credentials = result as Credentials
                continuation.resumeWith(Result.success(credentials))
            }

            else -> {
                val credentials = result as Credentials
                val exchange = target as PkceExchange
                val idToken = credentials.idToken
                // Failures found before the key request are reported through this mode-0
                // TokenCallback, which wraps the exchange and the credentials.
                val tokenCallback = TokenCallback(exchange, credentials, 0)

                // A null or empty ID token ends the flow here, and no key request is made.
                if (TextUtils.isEmpty(idToken)) {
                    tokenCallback.onFailure(IdTokenMissingException("ID token is required but missing", null))
                    return
                }

                // Any decoding error is wrapped in UnexpectedIdTokenException with the original as
                // its cause, and the method returns without fetching keys.
                val decodedToken = try {
                    DecodedJwt(Objects.requireNonNull(idToken))
                } catch (e: Exception) {
                    val unexpectedIdTokenException =
                        UnexpectedIdTokenException("ID token could not be decoded", e)
                    tokenCallback.onFailure(unexpectedIdTokenException)
                    return
                }

                val verifier = IdTokenVerifier(tokenCallback, exchange, decodedToken)
                val apiClient = exchange.apiClient
                val domain = ((apiClient.account as AccountInfo).domainUrl as d95).i
                // Builds <domain>/.well-known/jwks.json to load the signing keys
                val builder = b95()
                builder.f(null, domain)
                val builder2: b95 = builder.d().g()
                builder2.b(".well-known")
                builder2.b("jwks.json")
                val jwksUrl = builder2.d()
                val gson = apiClient.jsonMapper as JsonMapper
                // The response JSON is parsed into a Map<String, PublicKey>, and the token's keyId
                // is passed to the keys callback alongside it.
                val type =
                    TypeToken.getParameterized(
                        MutableMap::class.java,
                        String::class.java,
                        PublicKey::class.java
                    )
                val operationProvider = OperationProvider(gson, type)
                val requestFactory = apiClient.requestFactory as RequestFactory
                val url = jwksUrl.i
                val request = requestFactory.createRequest(
                    RequestMethod.GET,
                    url,
                    operationProvider,
                    requestFactory.errorAdapter as ErrorConverter,
                    null
                )
                // Mode 1 carries the token's keyId and the verifier, so verification continues
                // only once the key map arrives.
                val keysCallback = TokenCallback(decodedToken.keyId, verifier, 1)
                val task = request.scheduler as TaskScheduler
                val executor = (task.executorHolder as ServiceHolder).executor as Executor
                // The request runs on the scheduler's executor, so onSuccess returns before the
                // keys arrive. The outcome reaches keysCallback later, on that executor's thread.
                executor.execute(TaskRunnable2(request, keysCallback, 11))
            }
        }
    }

    override fun onFailure(error: Auth0Exception) {
        // The casts mirror onSuccess. Kind 0 expects a CredentialsManagerException, and every
        // other kind expects an AuthenticationException.
        when (kind.toInt()) {
            0 -> {
                val e = error as CredentialsManagerException
                val continuation = target as Continuation<Credentials>
                continuation.resumeWith(Result.failure(e))
            }

            1 -> {
                val e = error as AuthenticationException
                val continuation = target as Continuation<Credentials>
                continuation.resumeWith(Result.failure(e))
            }

            else -> {
                val e = error as AuthenticationException
                val exchange = target as PkceExchange
                // Only an "Unauthorized" code from b() adds the PKCE configuration log, and the
                // error is forwarded either way.
                if ("Unauthorized" == e.b()) {
                    val state = AdInfo2.state
                    val clientId = (exchange.apiClient.account as AccountInfo).clientId as String
                    Log.e("iq2", "Unable to complete authentication with PKCE. PKCE support can be enabled by setting Application Type to 'Native' and Token Endpoint Authentication Method to 'None' for this app at 'https://manage.auth0.com/#/applications/$clientId/settings'.")
                }

                exchange.callback.onFailure(e)
            }
        }
    }
}
