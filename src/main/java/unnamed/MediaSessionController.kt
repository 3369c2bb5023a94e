package unnamed

import androidx.media3.common.Player

/** The session's player as the surface shows it: the controller's media controller. */
typealias MediaSessionController = Player
