/*
 * Sends playout-service requests built from a validated configuration and the current territory,
 * and returns each result as a ServiceResponse. Each fetch reads locale and country through
 * getSession, builds a request object and runs its execute against a BaseApi from getApi on the IO
 * dispatcher. Fetch failures are logged and then returned as ErrorResponse rather than thrown.
 * fetchSchedule, the constructor and configure throw instead. The two-argument fetchRails chains
 * fetchCollection into fetchResource.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import rbak.dtv.api.android.base.BaseApi
import rbak.dtv.api.android.models.error.APIClientError
import timber.log.Timber

public class VideoApiClient(config: PlayoutServiceModel, private val apiFactory: RetrofitApi, private val sessionProvider: TerritoryRepository?) : PlayoutService {

    /**
     * Changed only through configure, which validates first, and the private setter keeps callers
     * from installing an unchecked model.
     */
    var config: PlayoutServiceModel
        private set

    /**
     * Supplies format and quality to manifest requests; while it is null, both are sent as null.
     */
    private var cachedSession: VideoCapabilityModel? = null

    private fun validateConfig(config: PlayoutServiceModel) {
        // Five identity fields are checked before the URLs, so an empty field is reported ahead of
        // an empty URL.
        if (listOf(config.namespace, config.platformId, config.locale, config.countryCode, config.deviceCategory).any { it.isEmpty() }) {
            // Names only the empty fields: for example, an empty locale and countryCode give
            // "model property locale,countryCode missing".
            val joinToString = listOf("namespace" to config.namespace, "platformId" to config.platformId, "locale" to config.locale, "countryCode" to config.countryCode, "deviceCategory" to config.deviceCategory).filter { it.second.isEmpty() }.joinToString(",") { it.first }
            throw APIClientError.MissingModelProperty(null, "model property " + joinToString + " missing")
        }
        // hlsBaseUrl is required as well because every manifest request carries it.
        if (config.baseUrl.isEmpty() || config.hlsBaseUrl.isEmpty()) {
            throw APIClientError.InvalidUrl()
        }
    }

    public override suspend fun fetchRaw(path: String): ServiceResponse<CollectionModel> {
        val session = getSession()
        val request = CollectionPathBuilder(
            path,
            config.namespace,
            session.locale,
            session.countryCode
        )
        // The first catch sees upstream failures, logs them and rethrows. The second catch
        // receives that rethrow and emits an ErrorResponse, so first() always gets exactly one
        // value, either success or error.
        return flow { emit(request.execute(getApi())) }
            .flowOn(Dispatchers.IO)
            .map { response -> ResponseSuccess(response) as ServiceResponse<CollectionModel> }
            .catch { cause ->
                Timber.e(cause)
                throw cause
            }
            .catch { cause -> emit(ErrorResponse(cause)) }
            .first()
    }

    public override suspend fun fetchRawCallback(path: String): ServiceResponse<ProductDynamicResponse> {
        val session = getSession()
        val request = RawPathBuilder(
            path = path,
            namespace = config.namespace,
            locale = session.locale,
            countryCode = session.countryCode
        )
        // Success carries the product's dynamic data.
        return flow { emit(request.execute(getApi())) }
            .flowOn(Dispatchers.IO)
            .map { response -> ResponseSuccess(response) as ServiceResponse<ProductDynamicResponse> }
            .catch { cause ->
                Timber.e(cause)
                throw cause
            }
            .catch { cause -> emit(ErrorResponse(cause)) }
            .first()
    }

    fun getSession(): Territory {
        // The repository's live territory wins; with no repository or a null value, the configured
        // country code and locale are used.
        return sessionProvider?.territoryStateFlow?.value ?: Territory(config.countryCode, config.locale)
    }

    private fun getApi(): BaseApi {
        // A new BaseApi is created for every request, so a configure call takes effect on the next
        // fetch.
        val baseUrl = SettingsReader.resolveBaseUrl(config.baseUrl)
        return apiFactory.forBaseUrl(baseUrl).create(BaseApi::class.java)
    }

    public override suspend fun getManifestUrl(id: String): String? {
        val manifestRequest = buildRequest(id)
        val result = flow { emit(manifestRequest.execute(getApi())) }
            .flowOn(Dispatchers.IO)
            .map { response -> ResponseSuccess(response) as ServiceResponse<VideoResponseModel> }
            .catch { cause ->
                Timber.e(cause)
                throw cause
            }
            .catch { cause -> emit(ErrorResponse(cause)) }
            .first()
        // Errors are logged with the video id and mapped to an empty string, as is a null
        // manifestUrl, so this never returns null.
        return when (val resource = result) {
            is ResponseSuccess -> {
                resource.data.manifestUrl ?: ""
            }

            is ErrorResponse -> {
                Timber.e(resource.error, "Failed to get the manifest Url for video with id %s", id)
                ""
            }
        }
    }

    private fun buildRequest(videoId: String): ManifestRequest {
        val session = getSession()
        val format = cachedSession?.format
        val quality = cachedSession?.quality
        return ManifestRequest(
            id = videoId,
            countryCode = session.countryCode,
            hlsBaseUrl = config.hlsBaseUrl,
            locale = session.locale,
            namespace = config.namespace,
            deviceCategory = config.deviceCategory,
            platformId = config.platformId,
            assetFormat = format,
            resolution = quality,
            group = config.group
        )
    }

    public override suspend fun fetchCollection(id: String): ServiceResponse<ProductModel> {
        val session = getSession()
        val request = CollectionQueryBuilder(
            collectionId = id,
            namespace = config.namespace,
            locale = session.locale,
            countryCode = session.countryCode
        )
        return flow { emit(request.execute(getApi())) }
            .flowOn(Dispatchers.IO)
            .map { response -> ResponseSuccess(response) as ServiceResponse<ProductModel> }
            .catch { cause ->
                Timber.e(cause)
                throw cause
            }
            .catch { cause -> emit(ErrorResponse(cause)) }
            .first()
    }

    public override suspend fun fetchResource(path: String): ServiceResponse<CollectionModel> {
        // Leading slashes are stripped so a base URL ending in a slash is not doubled, e.g.
        // "base/" plus "//rails" gives "base/rails".
        val fullUrl = config.baseUrl + path.trimStart { it == '/' }
        val request = PathWrapper(fullUrl)
        return flow { emit(request.execute(getApi())) }
            .flowOn(Dispatchers.IO)
            .map { response -> ResponseSuccess(response) as ServiceResponse<CollectionModel> }
            .catch { cause ->
                Timber.e(cause)
                throw cause
            }
            .catch { cause -> emit(ErrorResponse(cause)) }
            .first()
    }

    public override suspend fun fetchRails(id: String): ServiceResponse<VideoResponseModel> {
        // Sends the same manifest request as getManifestUrl but returns the whole response instead
        // of only its URL.
        val buildRequest = buildRequest(id)
        return flow { emit(buildRequest.execute(getApi())) }
            .flowOn(Dispatchers.IO)
            .map { response -> ResponseSuccess(response) as ServiceResponse<VideoResponseModel> }
            .catch { cause ->
                Timber.e(cause)
                throw cause
            }
            .catch { cause -> emit(ErrorResponse(cause)) }
            .first()
    }

    /**
     * A product without upNextPath yields UnknownError, and a failed product fetch passes its own
     * error through unchanged.
     */
    public override suspend fun fetchRails(productId: String, collectionId: String?): ServiceResponse<CollectionModel> =
        when (val product = fetchCollection(productId)) {
            is ResponseSuccess -> product.data.upNextPath?.let { fetchResource(it) }
                ?: ErrorResponse(APIClientError.UnknownError("product $productId has no up-next rail"))
            is ErrorResponse -> ErrorResponse(product.error)
        }

    public override suspend fun getCornerBugMetadata(id: String): ServiceResponse<CornerBugMetadataResponseModel> {
        val session = getSession()
        // Requests the file named id plus ".json" under staticResourceUrl, using the session's
        // country code in lowercase.
        val request = ContentPath("$id.json", config.staticResourceUrl, config.namespace, session.countryCode.lowercase(), null)
        // Same log-then-wrap error handling as fetchRaw.
        return flow { emit(request.execute(getApi())) }
            .flowOn(Dispatchers.IO)
            .map { response -> ResponseSuccess(response) as ServiceResponse<CornerBugMetadataResponseModel> }
            .catch { cause ->
                Timber.e(cause)
                throw cause
            }
            .catch { cause -> emit(ErrorResponse(cause)) }
            .first()
    }

    init {
        this.config = config
        // Runs after the assignment, so an invalid config makes construction itself throw.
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

    /**
     * The schedule of the linear channel [request] names: its guide from the running programme on
     * (the channel's programmes as the cards of a collection). Throws when the call fails.
     */
    suspend fun fetchSchedule(request: GuideRequest): CollectionModel =
        request.execute(getApi())
}
