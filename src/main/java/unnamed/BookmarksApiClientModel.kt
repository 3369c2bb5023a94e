package unnamed

/**
 * Where [BookmarksRepository] finds the bookmarks service: the REST [baseUrl], the socket that
 * takes the writes ([baseWebSocketUrl]), the [namespace] and [apiVersion] of the paths, and the
 * [clientId] each write names. Set by the app setup from the configuration.
 */
data class BookmarksApiClientModel(
    val baseUrl: String,
    val baseWebSocketUrl: String,
    val namespace: String,
    val apiVersion: String,
    val clientId: String,
)
