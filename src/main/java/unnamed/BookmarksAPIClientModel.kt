/*
 * Plain value holder for the base URLs, versions and namespace a client uses.
 */
package unnamed

data class BookmarksAPIClientModel(
    val baseUrl: String,
    val apiVersion: String,
    val baseWebSocketUrl: String,
    val baseWebSocketVersion: String,
    val namespace: String
)
