/*
 * Retrofit declarations that load a CollectionModel, either from the fixed versioned collections
 * path or from a caller-supplied URL by GET or POST. Every call sends a fixed AgeBand-Required
 * header.
 */
package rbak.dtv.api.android.impl

import retrofit2.http.Body
import unnamed.CollectionModel
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.POST
import retrofit2.http.Url

interface CollectionService
{
    // Offset and limit are nullable, and Retrofit leaves a null query parameter out of the URL, so
    // callers can skip paging. The caller chooses the Cache-Control value.
    @GET("collections/v5.3/{namespace}/{locale}/{countryCode}/{collectionId}")
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getCollection(@Path("namespace") namespace: String,
                              @Path("locale") locale: String,
                              @Path("countryCode") countryCode: String,
                              @Path("collectionId") collectionId: String,
                              @Query("offset") offset: Int?,
                              @Query("limit") limit: Int?,
                              @Header("Cache-Control") cacheControl: String): CollectionModel

    // @Url replaces the base-relative path, so the caller supplies the address and passes any
    // extra headers and query parameters as maps.
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getReferenceCollectionGetRequest(
                              @Url url: String,
                              @HeaderMap headerMap: Map<String, String>,
                              @QueryMap queryMap: Map<String, String>): CollectionModel

    // Same inputs as the get variant plus a body, under @POST instead of @GET.
    @POST
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getReferenceCollectionPostRequest(
                              @Url url: String,
                              @HeaderMap headerMap: Map<String, String>,
                              @QueryMap queryMap: Map<String, String>,
                              @Body body: Any): CollectionModel
}
