package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The latest refresh token the host handed the game (on the game's request); null until then. */
object RefreshTokenState {
    val state = MutableStateFlow<String?>(null)
}
