package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The settings the app's HTTP client is built with: the interceptors contributed to it, its
 * timeouts and how much of each call is logged.
 */
class OkHttpConfig(
    val interceptors: MutableList<Interceptor> = mutableListOf(),
    val networkInterceptors: MutableList<Interceptor> = mutableListOf(),
    val connectTimeout: Duration = 30.seconds,
    val readTimeout: Duration = 30.seconds,
    val writeTimeout: Duration = 30.seconds,
    val logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE,
)
