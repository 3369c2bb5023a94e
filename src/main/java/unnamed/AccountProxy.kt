package unnamed

/**
 * The signed-in user as the API client sees it: the access token to send and the user id, both
 * null when signed out.
 */
interface AccountProxy {
    val accessToken: String?
    val userId: String?
}
