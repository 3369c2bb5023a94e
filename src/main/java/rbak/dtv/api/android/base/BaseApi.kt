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
import unnamed.op4
import unnamed.vd8
import unnamed.az4
import unnamed.bbc
import unnamed.rz4
import unnamed.sz7
import unnamed.ta9

/**
 * Base API collection - Standard DMC Endpoints
 */
interface BaseApi {
    /**
     * Methods here take the url on each call instead of a fixed path template, so the caller
     * decides the endpoint.
     */
    @op4
    @rz4("AgeBand-Required: AGE_BAND")
    suspend fun getChannels(
        @bbc url: String,
        @ta9 parameters: Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * getCodecConfig, getCornerBugMetadata, getSession, getVideo and suggestions carry no
     * "AgeBand-Required" marker.
     */
    @op4
    suspend fun getCodecConfig(
        @bbc url: String
    ): DmcResponse<CodecResponseModel>

    @op4
    @rz4("AgeBand-Required: AGE_BAND")
    suspend fun getCollection(
        @bbc url: String,
        @ta9 parameters: Map<String, String>
    ): DmcResponse<ProductModel>

    /**
     * getConfig carries sz7 but, unlike getDynamicProduct and getGuide, no "AgeBand-Required"
     * marker.
     */
    @op4
    @sz7
    suspend fun getConfig(
        @bbc url: String,
        @ta9 parameters: Map<String, String>
    ): DmcResponse<ConfigResponseModel>

    @op4
    suspend fun getCornerBugMetadata(
        @bbc url: String
    ): DmcResponse<CornerBugMetadataResponseModel>

    @op4
    @rz4("AgeBand-Required: AGE_BAND")
    @sz7
    suspend fun getDynamicProduct(
        @bbc url: String,
        @ta9 parameters: Map<String, String>
    ): DmcResponse<ProductDynamicResponse>

    @op4
    @rz4("AgeBand-Required: AGE_BAND")
    @sz7
    suspend fun getGuide(
        @bbc url: String,
        @ta9 parameters : Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * Loads a reference collection with a GET request.
     */
    @op4
    @rz4("AgeBand-Required: AGE_BAND")
    @sz7
    suspend fun getReferenceCollection(
        @az4 headers: Map<String, String>,
        @bbc url: String,
        @ta9 queryParams: Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * Loads a reference collection with a POST request.
     */
    @rz4("AgeBand-Required: AGE_BAND")
    @vd8
    suspend fun postReferenceCollection(
        @az4 headers: Map<String, String>,
        @bbc url: String,
        @ta9 queryParams: Map<String, String>
    ): DmcResponse<CollectionModel>

    @op4
    suspend fun getSession(
        @bbc url: String,
        @ta9 parameters: Map<String, String>
    ): DmcResponse<SessionResponseModel>

    @op4
    @rz4("AgeBand-Required: AGE_BAND")
    suspend fun getSlugLookup(
        @bbc url: String,
        @ta9 parameters: Map<String, String>
    ): DmcResponse<SlugLookupResponseModel>

    @op4
    @rz4("AgeBand-Required: AGE_BAND")
    suspend fun getUpNext(
        @bbc url: String,
        @ta9 parameters: Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * Overload of getUpNext with no parameters map. Kotlin picks the overload by argument count,
     * so the two signatures must stay distinct.
     */
    @op4
    @rz4("AgeBand-Required: AGE_BAND")
    suspend fun getUpNext(
        @bbc url: String,
    ): DmcResponse<CollectionModel>

    @op4
    suspend fun getVideo(
        @bbc url: String
    ): DmcResponse<VideoResponseModel>

    @op4
    @rz4("AgeBand-Required: AGE_BAND")
    suspend fun search(
        @bbc url: String,
        @ta9 parameters: Map<String, String>
    ): DmcResponse<CollectionModel>

    /**
     * The body is read as a plain list of strings instead of a collection model.
     */
    @op4
    suspend fun suggestions(
        @bbc url: String,
        @ta9 parameters: Map<String, String>
    ) : DmcResponse<List<String>>
}
