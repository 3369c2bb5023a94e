package rbak.dtv.api.android.impl

import unnamed.Label2
import unnamed.Path
import unnamed.Query

interface SearchSuggestionsService
{
    // Carries no AgeBand header, and the body is parsed straight into a list of strings.
    @Label2("suggest/v4/{namespace}/{locale}/{country_code}")
    suspend fun fetchSearchSuggestions(
        @Path("namespace") namespace: String,
        @Path("locale") locale: String,
        @Path("country_code") countryCode: String,
        @Query("q") query: String
    ): List<String>
}
