package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The game user's JWT, put into the game page's URL; null while the user is not signed in to the game. */
object TokenStore {
    val jwt: MutableStateFlow<String?> = MutableStateFlow(null)
}
