/*
 * Turns product, slug and other lookups into typed request objects and sends them through a
 * Retrofit-built BaseApi service. Namespace, locale and country code come from the model store's
 * current snapshot. The service itself is bound in init to the base URL seen at construction.
 * executeRequest picks the endpoint from the request's runtime type. The fetch methods run it
 * inside a flow, so a thrown exception comes back as an ErrorResponse instead of escaping.
 */
package unnamed

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.base.BaseApi
import rbak.dtv.api.android.models.error.APIClientError
import java.io.UnsupportedEncodingException
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ApiClient(
    context: AccountProxy,
    val scope: NetworkMonitor,
    val modelState: ApiClientModel,
    configuration: ConfigurationRepository,
    retrofitApi: RetrofitApi
) : ApiClient2 {
    /**
     * Created once in init, so a later change of baseUrl in the store does not rebind it.
     */
    val api: BaseApi
    var channelCache: RailConfig? = null
    /**
     * Keyed by string in insertion order and starts empty in init; lookupDynamicRequest answers an
     * ErrorResponse for any key not present.
     */
    val dynamicRequests: LinkedHashMap<String, ServiceResponse<*>>

    /**
     * Reads the store's current state on every access.
     */
    val model: APIClientModel
        get() = modelState.snapshot()

    override suspend fun fetchDynamicProduct(productId: String): ServiceResponse<*> {
        // Taking one snapshot keeps the three fields consistent; each read of model calls snapshot
        // again and could mix two states.
        val model = model
        val countryCode = model.countryCode
        val namespace = model.namespace
        val locale = model.locale
        val request = DynamicProductRequest(productId, namespace, locale, countryCode)
        // Any exception from executeRequest is caught and emitted as an ErrorResponse, including
        // InvalidRequestModel or a failed cast when the result is not a ServiceResponse; first
        // returns that single value.
        return flow<ServiceResponse<*>> { emit(executeRequest(request) as ServiceResponse<*>) }
            .catch { emit(ErrorResponse<Any?>(it)) }
            .first()
    }

    @Throws(
        UnsupportedEncodingException::class,
        APIClientError.InvalidRequestModel::class,
        APIClientError.InvalidUrl::class
    )
    /**
     * The path-builder check runs first, so a request that is also one of the other types still
     * goes to getChannels. Every other type maps to its own endpoint, and an unmatched type throws
     * InvalidRequestModel.
     */
    override suspend fun executeRequest(request: PathProvider): Any? {
        val isCollectionPath: Boolean
        isCollectionPath = request is CollectionPathBuilder
        val baseApi = api
        if (!isCollectionPath && request !is ItemPathBuilder) {
            return if (request is CollectionRequest) {
                baseApi.getCollection(request.path(), emptyMap())
            } else if (request is GuideRequest) {
                baseApi.getGuide(request.path(), request.guideQuery)
            } else if (request is VideoRequest) {
                baseApi.getVideo(request.videoId)
            } else if (request is DynamicProductRequest) {
                baseApi.getDynamicProduct(request.path(), emptyMap())
            } else if (request is SlugLookupRequest) {
                baseApi.getSlugLookup(request.path(), request.slugQuery)
            } else {
                throw APIClientError.InvalidRequestModel(request)
            }
        }
        // Both path builder kinds are served by the channels endpoint.
        return baseApi.getChannels(request.path(), request.parameters())
    }

    override suspend fun lookupDynamicRequest(key: String): ServiceResponse<*>? {
        val result: ServiceResponse<*>? =
            if (dynamicRequests[key] != null) {
                TODO()
                null
            } else {
                ErrorResponse<Any?>(APIClientError.GenericError("Invalid dynamic request data"))
            }
        return result
    }

    override suspend fun fetchSlugLookup(
        slug: String,
        slugType: String,
        lookupPath: String,
        lookupLocale: String
    ): ServiceResponse<*>? {
        val namespace = model.namespace
        val request = SlugLookupRequest(lookupPath, slug, slugType, lookupLocale, namespace)
        val response = flow<ServiceResponse<*>> { emit(executeRequest(request) as ServiceResponse<*>) }
            .catch { emit(ErrorResponse<Any?>(it)) }
            .first()
        if (response is ResponseSuccess<*>) {
            // Only the first lookup entry counts; the cast assumes a successful slug request
            // carries a SlugLookupResponseModel.
            val lookup = (response.data as SlugLookupResponseModel).data?.firstOrNull()
            if (lookup != null) {
                val slugValue = lookup.slug
                if (slugValue != null) {
                    return ResponseSuccess<String>(slugValue, 0L)
                }
            }
            // Null data, an empty list or a first entry without a slug all end up here as a 404
            // HttpError.
            return ErrorResponse<String>(
                APIClientError.HttpError(
                    404,
                    "SlugLookupResponse data is empty"
                )
            )
        }
        if (response is ErrorResponse<*>) {
            // Keeps the original error but retypes the response as ErrorResponse<String>.
            return ErrorResponse<String>(response.error)
        }
        Errors.noWhenBranchMatched()
        return null
    }

    init {
        val parentJob = SupervisorJob()
        CoroutineScope(
            parentJob.plus(Dispatchers.IO).plus(CoroutineName("APIClient"))
        )
        val service = retrofitApi.forBaseUrl(model.baseUrl).create(BaseApi::class.java)
        api = service as BaseApi
        dynamicRequests = LinkedHashMap()
    }
}
