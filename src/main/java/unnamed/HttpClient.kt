package unnamed

import android.content.Context
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The base of the app's HTTP client: the client settings the app's client is built from, and
 * the response cache it uses.
 */
interface HttpClient {
    val config: OkHttpClient
    val httpCache: Lazy<Cache>
}

/**
 * Keeps responses in a 10 MB cache in the app's cache folder; the folder is opened on first use.
 */
class HttpClientWrapper(context: Context) : HttpClient {
    override val config: OkHttpClient = OkHttpClient()

    override val httpCache: Lazy<Cache> = lazy { Cache(File(context.cacheDir, "http-cache"), CACHE_SIZE_BYTES) }

    private companion object {
        const val CACHE_SIZE_BYTES = 10L * 1024 * 1024
    }
}
