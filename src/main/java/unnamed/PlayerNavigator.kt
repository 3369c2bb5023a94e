package unnamed

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Opens the player for the media a screen computes. */
interface PlayerNavigator {
    /**
     * Computes the media with [mediaModel]; when there is some, hands it to the player, registers
     * [listener] for the player's events and shows the player screen.
     */
    suspend fun navigate(
        navController: NavController,
        context: Context,
        listener: VideoPlayerListener,
        mediaModel: suspend () -> PlayerState?,
    )
}

class PlayerNavigatorImpl(
    private val clientPlayerEventListenerManager: ClientPlayerEventListenerManagerImpl,
) : PlayerNavigator {
    private val _navigationEvent = MutableStateFlow<PlayerState?>(null)

    /** The media the player should play now; the player's view model follows it. */
    val navigationEvent: StateFlow<PlayerState?> = _navigationEvent

    /** Set when the player screen should close (its media went away). */
    val shouldRequestBack = MutableStateFlow(false)

    override suspend fun navigate(
        navController: NavController,
        context: Context,
        listener: VideoPlayerListener,
        mediaModel: suspend () -> PlayerState?,
    ) {
        val model = mediaModel() ?: return
        clientPlayerEventListenerManager.addListener(listener)
        shouldRequestBack.value = false
        _navigationEvent.value = model
        if (navController.currentDestination?.route != PLAYER_ROUTE) {
            navController.navigate(PLAYER_ROUTE)
        }
    }

    companion object {
        /** The player's route (com.dorrilix.player.core.player). */
        const val PLAYER_ROUTE = "Reels"
    }
}
