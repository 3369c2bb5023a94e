/*
 * Declares Retrofit suspend calls for the standard DMC endpoints. Each method takes its target
 * through @Url instead of a fixed path, so the caller builds the address: Retrofit resolves it
 * against the base URL, and an absolute URL replaces the base. Most calls also take a query map
 * whose entries become query parameters, and an empty map adds none. Many calls send a static
 * "AgeBand-Required: AGE_BAND" header and some carry CacheExempt. The two reference-collection
 * calls also take a header map for each request.
 */
package rbak.dtv.api.android.base

import unnamed.CodecResponseModel
import unnamed.CollectionModel
import unnamed.ConfigResponseModel
import unnamed.CornerBugMetadataResponseModel
import unnamed.DmcResponse
import unnamed.ProductDynamicResponse
import unnamed.ProductModel
import unnamed.SessionResponseModel
import unnamed.SlugLookupResponseModel
import unnamed.VideoResponseModel
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.HeaderMap
import retrofit2.http.Url
import retrofit2.http.Headers
import unnamed.CacheExempt
import retrofit2.http.QueryMap

/**
 * Base API collection - Standard DMC Endpoints
 */
interface BaseApi {
    /**
     * Channels come back as CollectionModel, the same type as guide, search and up-next.
     */
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getChannels(
        @Url url: String,
        @QueryMap parameters: Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * Takes no query map and sends no age-band header, so the URL alone selects the codec
     * configuration.
     */
    @GET
    suspend fun getCodecConfig(
        @Url url: String
    ): DmcResponse<CodecResponseModel>

    /**
     * Has the same shape as getChannels but is parsed into ProductModel.
     */
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getCollection(
        @Url url: String,
        @QueryMap parameters: Map<String, String>
    ): DmcResponse<ProductModel>

    /**
     * getConfig carries CacheExempt but, unlike getDynamicProduct and getGuide, no "AgeBand-Required"
     * marker.
     */
    @GET
    @CacheExempt
    suspend fun getConfig(
        @Url url: String,
        @QueryMap parameters: Map<String, String>
    ): DmcResponse<ConfigResponseModel>

    /**
     * Takes only the URL, like getCodecConfig and getVideo.
     */
    @GET
    suspend fun getCornerBugMetadata(
        @Url url: String
    ): DmcResponse<CornerBugMetadataResponseModel>

    /**
     * Sends the age-band header and also carries CacheExempt.
     */
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    @CacheExempt
    suspend fun getDynamicProduct(
        @Url url: String,
        @QueryMap parameters: Map<String, String>
    ): DmcResponse<ProductDynamicResponse>

    /**
     * Returns guide data as CollectionModel.
     */
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    @CacheExempt
    suspend fun getGuide(
        @Url url: String,
        @QueryMap parameters : Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * Loads a reference collection with a GET request.
     */
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    @CacheExempt
    suspend fun getReferenceCollection(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @QueryMap queryParams: Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * Loads a reference collection with a POST request.
     */
    @Headers("AgeBand-Required: AGE_BAND")
    @POST
    suspend fun postReferenceCollection(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @QueryMap queryParams: Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * The session lookup sends no age-band header.
     */
    @GET
    suspend fun getSession(
        @Url url: String,
        @QueryMap parameters: Map<String, String>
    ): DmcResponse<SessionResponseModel>

    /**
     * Resolves a slug through the query parameters into SlugLookupResponseModel.
     */
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getSlugLookup(
        @Url url: String,
        @QueryMap parameters: Map<String, String>
    ): DmcResponse<SlugLookupResponseModel>

    /**
     * This overload takes a query map, and Kotlin picks it whenever parameters are passed.
     */
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getUpNext(
        @Url url: String,
        @QueryMap parameters: Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * This overload has no query map, so the URL must already hold any query string it needs.
     */
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getUpNext(
        @Url url: String,
    ): DmcResponse<CollectionModel>

    /**
     * Fetches video data from the URL alone.
     */
    @GET
    suspend fun getVideo(
        @Url url: String
    ): DmcResponse<VideoResponseModel>

    /**
     * Search results share the CollectionModel type with channels and guide.
     */
    @GET
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun search(
        @Url url: String,
        @QueryMap parameters: Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * Suggestions are parsed as a plain list of strings and send no age-band header.
     */
    @GET
    suspend fun suggestions(
        @Url url: String,
        @QueryMap parameters: Map<String, String>
    ) : DmcResponse<List<String>>
}
