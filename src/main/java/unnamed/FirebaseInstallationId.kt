/*
 * Pairs an optional installation id with an optional auth token.
 */
package unnamed

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
