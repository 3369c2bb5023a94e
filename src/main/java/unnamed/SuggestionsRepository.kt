package unnamed

import rbak.dtv.api.android.impl.SearchSuggestionsService

/**
 * Suggests search queries for what the user has typed so far.
 */
interface SuggestionsRepository {
    suspend fun suggestions(query: String): List<String>
}

/**
 * Suggests through the content API's suggest endpoint, with the namespace, locale and country
 * the app's requests are made with ([requestParams]). [apiHolder] builds the endpoint's service
 * for the base url of the requests.
 */
class SuggestionsRepositoryImpl(
    private val apiHolder: ConfigHolder<String, SearchSuggestionsService>,
    private val requestParams: ApiClientModel,
    private val userPreferences: DataFetcherFactory,
    private val environmentManager: EnvironmentManager,
    private val territoryRepository: TerritoryRepository,
) : SuggestionsRepository {

    override suspend fun suggestions(query: String): List<String> {
        val model = requestParams.snapshot()
        apiHolder.launchUpdate(model.baseUrl)
        return apiHolder.getOrCreate()
            .fetchSearchSuggestions(model.namespace, model.locale, model.countryCode, query)
    }
}
