package unnamed

import java.util.UUID
import kotlinx.collections.immutable.toImmutableList
import rbak.dtv.api.android.impl.SearchService

/**
 * Searches the catalogue: one rail of results for each kind of result a request asks for.
 */
interface SearchRepository {
    suspend fun search(params: SearchParams): List<SearchRailModel>
}

/**
 * Searches through the content API's search endpoint, with the namespace, locale and country
 * the app's requests are made with ([requestParams]). [apiHolder] builds the endpoint's service
 * for the base url of the requests.
 */
class SearchRepositoryImpl(
    private val apiHolder: ConfigHolder<String, SearchService>,
    private val requestParams: ApiClientModel,
    private val railConfig: RailConfig,
    private val environmentManager: EnvironmentManager,
    private val territoryRepository: TerritoryRepository,
) : SearchRepository {

    override suspend fun search(params: SearchParams): List<SearchRailModel> {
        val model = requestParams.snapshot()
        apiHolder.launchUpdate(model.baseUrl)
        val service = apiHolder.getOrCreate()
        // One search session id for the rails of one request.
        val searchSessionId = UUID.randomUUID().toString()
        return (params.selectedFlow ?: FlowState.entries)
            .filter { it != FlowState.SUGGESTIONS }
            .map { type ->
                val collection = service.search(model.namespace, model.locale, model.countryCode, SEARCH_TYPE_ALL, params.query, params.limit)
                val title = collection.label.orEmpty()
                SearchRailModel(
                    searchSessionId = searchSessionId,
                    id = collection.id,
                    searchType = type,
                    title = title,
                    content = TopResult(
                        TopResultsModel(
                            title = title,
                            items = collection.items.orEmpty().take(params.limit).toImmutableList(),
                            meta = collection.meta,
                        )
                    ),
                )
            }
            .filter { it.content.hasItems() }
    }

    private companion object {
        /** The search type of results of every content type. */
        const val SEARCH_TYPE_ALL = "all"
    }
}
