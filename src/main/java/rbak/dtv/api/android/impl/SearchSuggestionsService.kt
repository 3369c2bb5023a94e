/*
 * Retrofit declaration that returns plain suggestion strings for a query text, without the fixed
 * headers the other content calls send.
 */
package rbak.dtv.api.android.impl

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchSuggestionsService
{
    @GET("suggest/v4/{namespace}/{locale}/{country_code}")
    suspend fun fetchSearchSuggestions(
        @Path("namespace") namespace: String,
        @Path("locale") locale: String,
        @Path("country_code") countryCode: String,
        @Query("q") query: String
    ): List<String>
}
