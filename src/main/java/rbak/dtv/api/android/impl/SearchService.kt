/*
 * Retrofit declaration that runs a search of a given type and returns the matches as a
 * CollectionModel, the same model the collection endpoints return.
 */
package rbak.dtv.api.android.impl

import unnamed.CollectionModel
import retrofit2.http.Headers
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchService
{
    // Limit is a non-null Int, so every search request sends a limit.
    @GET("search/v5.1/{namespace}/{locale}/{country_code}/{search_type}")
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun search(@Path("namespace") namespace: String,
                       @Path("locale") locale: String,
                       @Path("country_code") countryCode: String,
                       @Path("search_type") searchType: String,
                       @Query("q") query: String,
                       @Query("limit") limit: Int): CollectionModel
}
