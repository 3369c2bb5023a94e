package unnamed

/**
 * Where [HistoryDeleter] finds the history API: its base url, the API version ([appId]) and the
 * namespace ([apiKey]) of the request path. Set by the app setup from the configuration.
 */
data class HistoryConfig(
    val baseUrl: String,
    val appId: String,
    val apiKey: String,
)
