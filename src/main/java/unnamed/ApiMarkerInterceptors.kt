package unnamed

import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns the `Auth-Required: access` marker of a service method into the signed-in user's
 * `Authorization: Bearer` header; a request made while signed out goes without it.
 */
class AuthHeaderInterceptor(private val accountManager: Lazy<AccountManager>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(AUTH_REQUIRED) == null) return chain.proceed(request)
        // Interceptors run on OkHttp's threads, so blocking here does not block a caller's thread.
        val token = runBlocking(Dispatchers.IO) { accountManager.get().getAccessToken() }
        val builder = request.newBuilder().removeHeader(AUTH_REQUIRED)
        token?.let { builder.header("Authorization", "Bearer $it") }
        return chain.proceed(builder.build())
    }

    private companion object {
        const val AUTH_REQUIRED = "Auth-Required"
    }
}

/**
 * Turns the `AgeBand-Required: AGE_BAND` marker into the `age_band` query parameter holding the
 * user's content restriction; without one the request goes unrestricted.
 */
class AgeBandInterceptor(private val ageBandRepository: Lazy<AgeBandRepository>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(AGE_BAND_REQUIRED) == null) return chain.proceed(request)
        val band = runBlocking(Dispatchers.IO) { ageBandRepository.get().restrictionFlow.firstOrNull() }
        val builder = request.newBuilder().removeHeader(AGE_BAND_REQUIRED)
        band?.key?.name?.takeIf { it.isNotEmpty() }?.let { key ->
            builder.url(request.url.newBuilder().setQueryParameter("age_band", key).build())
        }
        return chain.proceed(builder.build())
    }

    private companion object {
        const val AGE_BAND_REQUIRED = "AgeBand-Required"
    }
}
