package unnamed

import androidx.media3.common.ForwardingPlayer
import androidx.media3.exoplayer.ExoPlayer

/**
 * The player the media session publishes: the app's ExoPlayer, with the app state and the player
 * screen's lifecycle beside it.
 */
class PlaybackSessionState(
    val clientAppState: ClientAppState,
    val exoPlayer: ExoPlayer,
    val clientLifecycleObserver: ClientLifecycleObserver,
) : ForwardingPlayer(exoPlayer)
