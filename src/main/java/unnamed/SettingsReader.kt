package unnamed

/**
 * Reads the service settings the API clients are built from.
 */
object SettingsReader {
    /**
     * The base url [url] as Retrofit takes it: with a trailing slash (one is added when missing),
     * so relative endpoint paths are resolved below it rather than beside its last segment.
     */
    fun resolveBaseUrl(url: String): String = RetrofitApi.toBaseUrl(url)

    /** Same as [resolveBaseUrl]. */
    fun normalizeBaseUrl(url: String): String = resolveBaseUrl(url)

    /** Same as [resolveBaseUrl]. */
    fun toBaseUrl(url: String): String = resolveBaseUrl(url)
}
