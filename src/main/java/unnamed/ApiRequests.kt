package unnamed

import rbak.dtv.api.android.base.BaseApi

/**
 * The DMC requests [ApiClient] sends through [rbak.dtv.api.android.base.BaseApi]: each knows its
 * path (or full url) and query parameters.
 */
class CollectionRequest(private val collectionPath: String) : PathProvider {
    override fun path(): String = collectionPath
}

/**
 * The guide (programmes) of channel [channelId] in a territory; [complete] asks for the whole
 * guide rather than from the running programme on.
 */
class GuideRequest(
    val channelId: String,
    val locale: String,
    val countryCode: String,
    val namespace: String,
    val complete: Boolean,
) : PathProvider {
    val guideQuery: Map<String, String>
        get() = mapOf("complete" to complete.toString())

    override fun path(): String = "guides/${ApiVersion.V5.value()}/$namespace/$locale/$countryCode/$channelId"

    override fun parameters(): Map<String, String> = guideQuery
}

/** The listings of one live channel: its [GuideRequest]. */
typealias ChannelListingsRequest = GuideRequest

/** The video (stream) data of [videoId], at its full url. */
class VideoRequest(val videoId: String) : PathProvider {
    override fun path(): String = videoId
}

/** A product that is one item of a collection path. */
class ItemPathBuilder(private val itemPath: String) : PathProvider {
    override fun path(): String = itemPath
}

/** The dynamic (live state, availability) data of one product. */
class DynamicProductRequest(
    val productId: String,
    val namespace: String,
    val locale: String,
    val countryCode: String,
) : PathProvider {
    override fun path(): String = "products/dynamic/v5.2/$namespace/$locale/$countryCode/$productId"
}

/**
 * Finds the product a web slug names, through the uri-slug query of the content repository at
 * [baseUrl], in [spaces] and [locale].
 */
class SlugLookupRequest(
    val baseUrl: String,
    val slug: String,
    val locale: String,
    val spaces: String,
    val namespace: String,
) : PathProvider {
    val slugQuery: Map<String, String>
        get() = mapOf("filter[uriSlug]" to slug, "spaces" to spaces, "locale" to locale, "namespace" to namespace)

    override fun path(): String = "${baseUrl.trimEnd('/')}/query/uri-slug"

    override fun parameters(): Map<String, String> = slugQuery
}

/** The dynamic (live state, availability) data of product [path] in a territory. */
class RawPathBuilder(
    val path: String,
    val namespace: String,
    val locale: String,
    val countryCode: String,
) : PathProvider {
    override fun path(): String = "products/dynamic/v5.2/$namespace/$locale/$countryCode/$path"

    suspend fun execute(api: BaseApi): ProductDynamicResponse = api.getDynamicProduct(path(), parameters()).bodyOrThrow()
}

/** Product [collectionId] in a territory. */
class CollectionQueryBuilder(
    val collectionId: String,
    val namespace: String,
    val locale: String,
    val countryCode: String,
) : PathProvider {
    override fun path(): String = "products/${ApiVersion.V5_3.value()}/$namespace/$locale/$countryCode/$collectionId"

    suspend fun execute(api: BaseApi): ProductModel = api.getCollection(path(), parameters()).bodyOrThrow()
}

/**
 * The video of [id] on the HLS service at [hlsBaseUrl], for the territory and device; the
 * format and resolution are asked for only once known.
 */
class ManifestRequest(
    val id: String,
    val countryCode: String,
    val hlsBaseUrl: String,
    val locale: String,
    val namespace: String,
    val deviceCategory: String,
    val platformId: String,
    val assetFormat: String?,
    val resolution: String?,
    val group: String?,
) : PathProvider {
    override fun path(): String = "${RetrofitApi.toBaseUrl(hlsBaseUrl)}$namespace/$id"

    override fun parameters(): Map<String, String> = listOfNotNull(
        "locale" to locale,
        "country_code" to countryCode,
        "category" to deviceCategory,
        "os_family" to platformId,
        assetFormat?.let { "format" to it },
        resolution?.let { "quality" to it },
        group?.let { "group" to it },
    ).toMap()

    suspend fun execute(api: BaseApi): VideoResponseModel = api.getVideo(
        path() + parameters().entries.joinToString("&", prefix = "?") { (key, value) ->
            key + "=" + java.net.URLEncoder.encode(value, "UTF-8")
        },
    ).bodyOrThrow()
}

/** Sends this collection path to the channels endpoint; the collection, or the error thrown. */
suspend fun CollectionPathBuilder.execute(api: BaseApi): CollectionModel =
    api.getChannels(path(), parameters().orEmpty().mapKeys { it.key.toString() }.mapValues { it.value.toString() }).bodyOrThrow()

/** Loads the collection at this full url (an up-next rail); the collection, or the error thrown. */
suspend fun PathWrapper.execute(api: BaseApi): CollectionModel = api.getUpNext(path()).bodyOrThrow()

/** Loads the corner bug timeline file at this url; the timeline, or the error thrown. */
suspend fun ContentPath.execute(api: BaseApi): CornerBugMetadataResponseModel = api.getCornerBugMetadata(path()).bodyOrThrow()

/** Loads the guide of one channel (its programmes as the cards of a collection), or the error thrown. */
suspend fun GuideRequest.execute(api: BaseApi): CollectionModel = api.getGuide(path(), parameters()).bodyOrThrow()

/** The body of a successful call; the call's error is thrown. */
private fun <T> ServiceResponse<T>.bodyOrThrow(): T = when (this) {
    is ResponseSuccess -> data
    is ErrorResponse -> throw error
}
