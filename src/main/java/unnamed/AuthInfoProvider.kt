package unnamed

/**
 * The signed-in user's access token and user id for callers that can suspend (the suspending
 * counterpart of [AccountProxy]); both are null when nobody is signed in.
 */
interface AuthInfoProvider {
    suspend fun getAccessToken(): String?

    suspend fun getUserId(): String?
}
