package rbak.dtv.api.android.impl

import unnamed.Body
import unnamed.CollectionModel
import unnamed.Header
import unnamed.HeaderMap
import unnamed.Headers
import unnamed.Label2
import unnamed.Path
import unnamed.Query
import unnamed.QueryMap
import unnamed.Tag
import unnamed.Url

interface CollectionService
{
    // offset and limit are nullable, unlike every other argument here. Cache-Control is passed on
    // each call rather than fixed in the annotation.
    @Label2("collections/v5.3/{namespace}/{locale}/{countryCode}/{collectionId}")
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getCollection(@Path("namespace") namespace: String,
                              @Path("locale") locale: String,
                              @Path("countryCode") countryCode: String,
                              @Path("collectionId") collectionId: String,
                              @Query("offset") offset: Int?,
                              @Query("limit") limit: Int?,
                              @Header("Cache-Control") cacheControl: String): CollectionModel

    // Takes a full url instead of a path template, with headers and query pairs from the caller,
    // and still adds the AGE_BAND header.
    @Label2
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getReferenceCollectionGetRequest(
                              @Url url: String,
                              @HeaderMap headerMap: Map<String, String>,
                              @QueryMap queryMap: Map<String, String>): CollectionModel

    // Same inputs as the get variant plus a body, under @Tag instead of @Label2.
    @Tag
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getReferenceCollectionPostRequest(
                              @Url url: String,
                              @HeaderMap headerMap: Map<String, String>,
                              @QueryMap queryMap: Map<String, String>,
                              @Body body: Any): CollectionModel
}
