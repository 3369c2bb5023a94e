package unnamed

/**
 * The content API calls the player and detail pages make for one product or video (collections
 * and videos services): the product, its dynamic state, its video and its up-next rail. Every
 * call returns [ResponseSuccess] with the body or [ErrorResponse] with the failure; none throws.
 * Implemented by [VideoApiClient].
 */
interface PlayoutService {
    /** The collection at [path] (a rail, e.g. the one holding a product's up-next path). */
    suspend fun fetchRaw(path: String): ServiceResponse<CollectionModel>

    /** The dynamic (live state, availability) data of product [path]. */
    suspend fun fetchRawCallback(path: String): ServiceResponse<ProductDynamicResponse>

    /** The stream URL of video [id]; an empty string when it has none or the call fails. */
    suspend fun getManifestUrl(id: String): String?

    /** Product [id]. */
    suspend fun fetchCollection(id: String): ServiceResponse<ProductModel>

    /** The collection at the full service [path] (the up-next rail of a product). */
    suspend fun fetchResource(path: String): ServiceResponse<CollectionModel>

    /** The video metadata (badges, duration, chapters) of [id]. */
    suspend fun fetchRails(id: String): ServiceResponse<VideoResponseModel>

    /**
     * The default up-next rail of product [productId], when the collection [collectionId] it was opened from names
     * none: the product's own up-next collection (its `upnext` path).
     */
    suspend fun fetchRails(productId: String, collectionId: String?): ServiceResponse<CollectionModel>

    /** The corner bug (channel logo overlay) timeline of video [id]. */
    suspend fun getCornerBugMetadata(id: String): ServiceResponse<CornerBugMetadataResponseModel>
}
