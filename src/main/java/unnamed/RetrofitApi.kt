package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Builds the Retrofit instances of the app's services, one per base url, all on the app's one
 * HTTP client: bodies are read and written as JSON with [json], and a service method that
 * returns a [ServiceResponse] gets the body or the error wrapped instead of thrown.
 */
class RetrofitApi(
    val callFactory: Call.Factory,
    private val json: Json,
) {
    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    /** The Retrofit for [baseUrl]; a missing trailing slash is added. */
    fun forBaseUrl(baseUrl: String): Retrofit =
        toBaseUrl(baseUrl).let { url ->
            retrofits.getOrPut(url) {
                Retrofit.Builder()
                    .baseUrl(url)
                    .callFactory(callFactory)
                    .addCallAdapterFactory(ServiceResponseCallAdapterFactory)
                    .addConverterFactory(json.asConverterFactory(JSON_MEDIA_TYPE.toMediaType()))
                    .build()
            }
        }

    companion object {
        private const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"

        /** Retrofit needs a base url that ends with a slash. */
        fun toBaseUrl(url: String): String = if (url.endsWith("/")) url else "$url/"
    }
}
