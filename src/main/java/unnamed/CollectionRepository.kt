package unnamed

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withContext
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.CollectionService

/**
 * Loads one collection of the content API by its id: the channels' guides and the live events of
 * the EPG, the onboarding offers. Implemented by [SeedingRepository].
 */
interface ApiFetcher {
    /**
     * Collection [collectionId] for [territory] (the current one unless given), requested with
     * [model] (the current API settings unless given). With [retry], an I/O failure is tried
     * again up to four times, after 400 ms and twice as long each time after; any other failure
     * is thrown.
     */
    suspend fun fetchWithRetry(
        collectionId: String,
        model: APIClientModel? = null,
        territory: Territory? = null,
        retry: Boolean = true,
    ): CollectionModel?
}

/**
 * The [ApiFetcher] on the collections service of the content API, in the API settings of
 * [clientHolder] and the territory of [territoryStore].
 */
class SeedingRepository(
    private val retrofitApi: RetrofitApi,
    private val dispatchers: DispatcherProvider,
    val clientHolder: ApiClientModel,
    val territoryStore: TerritoryRepository,
) : ApiFetcher {

    override suspend fun fetchWithRetry(
        collectionId: String,
        model: APIClientModel?,
        territory: Territory?,
        retry: Boolean,
    ): CollectionModel? {
        val settings = model ?: clientHolder.snapshot()
        val current = territory ?: territoryStore.territoryStateFlow.value
        val localized = APIClientModel.from(settings, current.locale, current.countryCode)
        val service = retrofitApi.forBaseUrl(localized.baseUrl).create(CollectionService::class.java)
        var retryDelay = 400L
        return withContext(dispatchers.io) {
            flow {
                emit(
                    service.getCollection(
                        localized.namespace,
                        localized.locale,
                        localized.countryCode,
                        collectionId,
                        null,
                        null,
                        "no-cache",
                    )
                )
            }.retryWhen { cause, attempt ->
                (retry && cause is IOException && attempt < 4).also { again ->
                    if (again) {
                        delay(retryDelay)
                        retryDelay *= 2
                    }
                }
            }.first()
        }
    }
}
