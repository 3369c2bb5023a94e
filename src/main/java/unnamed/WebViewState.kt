package unnamed

/**
 * The game's web screen: loading until the configuration is there, then the configuration and the
 * game page's URL built from it.
 */
data class WebViewState(
    val isLoading: Boolean,
    val webConfig: WebConfig?,
    val url: String? = null,
)
