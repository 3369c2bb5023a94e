package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import rbak.dtv.api.android.base.BaseApi
import rbak.dtv.api.android.models.error.APIClientError

public class VideoApiClient(config: PlayoutServiceModel, private val apiFactory: RetrofitApi, private val sessionProvider: TerritoryRepository?) : PlayoutService {

    /**
     * Assigned and validated in init, so an invalid config makes construction throw.
     */
    private var config: PlayoutServiceModel

    private var cachedSession: VideoCapabilityModel? = null

    private fun validateConfig(config: PlayoutServiceModel) {
        // Each of these five fields must be non-empty.
        if (listOf(config.namespace, config.platformId, config.locale, config.countryCode, config.deviceCategory).any { it.isEmpty() }) {
            val joinToString = listOf<String>().joinToString(",")
            throw APIClientError.MissingModelProperty(null, "model property " + joinToString + " missing")
        }
        // Both base URLs must be non-empty.
        if (config.baseUrl.isEmpty() || config.hlsBaseUrl.isEmpty()) {
            throw APIClientError.InvalidUrl()
        }
    }

    public override suspend fun fetchRaw(path: String): ServiceResponse<CollectionModel> {
        val session = getSession()
        val url = "collections/${ApiVersion.V5_3.value()}/${config.namespace}/${session.locale}/${session.countryCode}/$path"
        // The call runs on Dispatchers.IO; any failure comes back as an ErrorResponse.
        return call { getApi().getChannels(url, emptyMap()) }
    }

    public override suspend fun fetchRawCallback(path: String): ServiceResponse<ProductDynamicResponse> {
        val session = getSession()
        return call {
            getApi().getDynamicProduct(DynamicProductRequest(path, config.namespace, session.locale, session.countryCode).path(), emptyMap())
        }
    }

    private fun getSession(): Territory {
        // A non-null territory from the provider wins. Otherwise country code and locale come from
        // config.
        return sessionProvider?.territoryStateFlow?.value ?: Territory(config.countryCode, config.locale)
    }

    private fun getApi(): BaseApi {
        return apiFactory.forBaseUrl(config.baseUrl).create(BaseApi::class.java)
    }

    public override suspend fun getManifestUrl(id: String): String? {
        val result = fetchRails(id)
        // Never returns null. A missing manifest URL and a failed request both give an empty
        // string.
        return when (val resource = result) {
            is ResponseSuccess -> {
                resource.data.manifestUrl ?: ""
            }

            is ErrorResponse -> {
                Logger2.e(resource.error, "Failed to get the manifest Url for video with id %s", id)
                ""
            }
        }
    }

    /**
     * The video url of [videoId] on the play service, asking for the session's territory and,
     * once known, the device's format and quality.
     */
    private fun buildRequest(videoId: String): String {
        val session = getSession()
        // Format and resolution stay null while cachedSession is null.
        val format = cachedSession?.format
        val quality = cachedSession?.quality
        val query = listOfNotNull(
            "locale" to session.locale,
            "country_code" to session.countryCode,
            "category" to config.deviceCategory,
            "os_family" to config.platformId,
            format?.let { "format" to it },
            quality?.let { "quality" to it },
            config.group?.let { "group" to it },
        ).joinToString("&") { (key, value) -> "$key=" + java.net.URLEncoder.encode(value, "UTF-8") }
        return "${RetrofitApi.toBaseUrl(config.hlsBaseUrl)}${config.namespace}/$videoId?$query"
    }

    public override suspend fun fetchCollection(id: String): ServiceResponse<ProductModel> {
        val session = getSession()
        val url = "products/${ApiVersion.V5_3.value()}/${config.namespace}/${session.locale}/${session.countryCode}/$id"
        return call { getApi().getCollection(url, emptyMap()) }
    }

    public override suspend fun fetchResource(path: String): ServiceResponse<CollectionModel> {
        // Leading slashes are stripped, so "/v1/items" and "v1/items" produce the same URL.
        val fullUrl = RetrofitApi.toBaseUrl(config.baseUrl) + path.trimStart { it == '/' }
        return call { getApi().getUpNext(PathWrapper(fullUrl).path()) }
    }

    public override suspend fun fetchRails(id: String): ServiceResponse<VideoResponseModel> {
        val url = buildRequest(id)
        return call { getApi().getVideo(url) }
    }

    public override suspend fun getCornerBugMetadata(id: String): ServiceResponse<CornerBugMetadataResponseModel> {
        val session = getSession()
        val path = ContentPath("$id.json", config.staticResourceUrl, config.namespace, session.countryCode.lowercase(), null).path()
        return call { getApi().getCornerBugMetadata(path) }
    }

    /** Runs [request] on Dispatchers.IO; a thrown failure is logged and comes back as an ErrorResponse. */
    private suspend fun <T> call(request: suspend () -> ServiceResponse<T>): ServiceResponse<T> =
        flow { emit(request()) }
            .flowOn(Dispatchers.IO)
            .catch { cause ->
                Logger2.e(cause)
                emit(ErrorResponse(cause))
            }
            .first()

    init {
        this.config = config
        validateConfig(config)
    }

    /**
     * Points the client at the services and territory of a loaded configuration and session.
     * An invalid model throws and leaves the current one in place.
     */
    fun configure(model: PlayoutServiceModel) {
        validateConfig(model)
        config = model
    }
}
