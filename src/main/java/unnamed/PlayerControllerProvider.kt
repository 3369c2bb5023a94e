package unnamed

import android.content.Context
import android.widget.FrameLayout
import com.dorrilix.player.controllers.PlayerController
import com.dorrilix.player.interfaces.PlayerControllerInterface

/**
 * Makes the player screen's controller and holds the current one, for the parts that control
 * playback from elsewhere (voice commands, EaseLive); the playback service drops it when it stops.
 */
class PlayerControllerProvider(
    private val context: Context,
    private val exoPlayerProvider: ExoPlayerProvider,
) {
    var controller: PlayerControllerInterface? = null

    val playerController: PlayerControllerInterface?
        get() = controller

    /** A new controller for a new player screen, which becomes the current one. */
    fun provide(): PlayerControllerInterface {
        val listeners = PlayerListeners()
        val overlayContainer = FrameLayout(context)
        val trackUpdateManager = DefaultTrackUpdateManager(listeners)
        val created = PlayerController(
            FrameHolder(context),
            listeners,
            overlayContainer,
            exoPlayerProvider,
            InteractiveConfigProvider { true },
            PlayerSessionStateFactory(listeners, trackUpdateManager, overlayContainer),
            trackUpdateManager,
            DataZoomServicesImpl(emptyList()),
            context,
        )
        controller = created
        return created
    }

    /** The current controller (made if there is none). */
    fun getPlaybackState(): PlayerControllerInterface = controller ?: provide()
}
