package rbak.dtv.api.android.impl

import unnamed.CollectionModel
import unnamed.Headers
import unnamed.Label2
import unnamed.Path
import unnamed.Query

interface SearchService
{
    // Placeholder names are snake_case (country_code, search_type), while the Kotlin parameters
    // are camelCase.
    @Label2("search/v5.1/{namespace}/{locale}/{country_code}/{search_type}")
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun search(@Path("namespace") namespace: String,
                       @Path("locale") locale: String,
                       @Path("country_code") countryCode: String,
                       @Path("search_type") searchType: String,
                       @Query("q") query: String): CollectionModel
}
