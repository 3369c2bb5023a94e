package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The game user's JWT, put into the game page's URL; null while the user is not signed in to the game. */
object TokenStore {
    val jwt: MutableStateFlow<String?> = MutableStateFlow(null)

    /** The store under the name the host's interactive screen reaches it by (the SI gaming token store). */
    val instance: TokenStore get() = this

    /** Hands the signed-in user's [token] to the game; the first argument is not used by the game. */
    fun setToken(unused: String?, token: String?) {
        jwt.value = token
    }
}
