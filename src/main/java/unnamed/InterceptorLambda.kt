package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** One of the app's HTTP client interceptors (ProviderFactory case 8: [kind] 4 app, 3 network): passes the request on. */
class InterceptorLambda(val kind: Byte) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
