package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * The innermost application interceptor of the app's client; it hands each call to [delegate].
 */
class OkHttpInterceptor(private val delegate: InterceptorDelegate) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}

/**
 * Gives a successful response that has no Cache-Control of its own one, so the response cache
 * can keep it: a short max age, or no-cache when the service method is marked [CacheExempt].
 */
class InterceptorDelegate(private val maxAgeSeconds: Int = DEFAULT_MAX_AGE_SECONDS) {
    fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.header(CACHE_CONTROL) != null) return response
        val exempt = request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(CacheExempt::class.java) == true
        val cacheControl = if (!exempt && response.isSuccessful && response.body != null) {
            CacheControl.Builder().maxAge(maxAgeSeconds, TimeUnit.SECONDS).build()
        } else {
            CacheControl.FORCE_NETWORK
        }
        return response.newBuilder().header(CACHE_CONTROL, cacheControl.toString()).build()
    }

    private companion object {
        const val CACHE_CONTROL = "Cache-Control"
        const val DEFAULT_MAX_AGE_SECONDS = 60
    }
}
