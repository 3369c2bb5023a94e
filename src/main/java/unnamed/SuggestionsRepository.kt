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
 * the app's requests are made with ([requestParams]).
 */
class SuggestionsRepositoryImpl(
    private val retrofitApi: RetrofitApi,
    private val requestParams: ApiClientModel,
) : SuggestionsRepository {

    override suspend fun suggestions(query: String): List<String> {
        val model = requestParams.snapshot()
        return retrofitApi.forBaseUrl(model.baseUrl)
            .create(SearchSuggestionsService::class.java)
            .fetchSearchSuggestions(model.namespace, model.locale, model.countryCode, query)
    }
}
