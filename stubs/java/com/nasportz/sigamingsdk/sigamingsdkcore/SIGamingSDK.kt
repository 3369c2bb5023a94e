// Stand-in for the entry object of the SI gaming SDK, which no registry serves: only the members the
// program calls. The host configures it (SIGamingManager); OpenGame shows the game, whose screens are
// the project's own game module (com.brarito.core.mol), with that module's built-in theme.
package com.nasportz.sigamingsdk.sigamingsdkcore

import androidx.compose.runtime.Composable
import com.brarito.core.mol.LaunchCoreGame
import unnamed.GameConfig
import unnamed.ThemeDefaults

object SIGamingSDK {
    /** Set once the host has configured the SDK. */
    @JvmField
    var b: Boolean = false

    /** The host's configuration (competition, environment). */
    @JvmField
    var c: Any? = null

    /** Opens the SDK's games. */
    @JvmField
    val a: Games = Games

    object Games {
        /**
         * Shows the game [gameId] (the module serves one game; the host's configuration names its
         * key): debug mode and whether its first view is preselected pass through.
         */
        @Composable
        fun OpenGame(gameId: String, isDebug: Boolean, preselectFirstView: Boolean) {
            LaunchCoreGame(
                config = GameConfig(ThemeDefaults.theme, ThemeDefaults.config),
                isDebug = isDebug,
                preselectFirstView = preselectFirstView,
            )
        }
    }
}
