package unnamed

/**
 * The DMC requests [ApiClient] sends through [rbak.dtv.api.android.base.BaseApi]: each knows its
 * path (or full url) and query parameters.
 */
class CollectionRequest(private val collectionPath: String) : PathProvider {
    override fun path(): String = collectionPath
}

/** The guide (programmes) of one channel collection. */
class GuideRequest(private val guidePath: String, val guideQuery: Map<String, String> = emptyMap()) : PathProvider {
    override fun path(): String = guidePath

    override fun parameters(): Map<String, String> = guideQuery
}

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
    val spaces: String,
    val locale: String,
    val namespace: String,
) : PathProvider {
    val slugQuery: Map<String, String>
        get() = mapOf("filter[uriSlug]" to slug, "spaces" to spaces, "locale" to locale, "namespace" to namespace)

    override fun path(): String = "${baseUrl.trimEnd('/')}/query/uri-slug"

    override fun parameters(): Map<String, String> = slugQuery
}
