package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The host's context for the game: environment, app version, locale and the game key, plus how the
 * game is laid out. [provide] records them; [AppInfo.values] holds the text values by key.
 */
object AppContextProvider {
    @Volatile private var gameKey: String = ""

    @Volatile var isDebug: Boolean = false
        private set

    @Volatile var preselectFirstView: Boolean = false
        private set

    @Volatile var margin: Dp = 0.dp
        private set

    @Volatile var marginTop: Dp = 0.dp
        private set

    fun provide(
        environment: String,
        appVersion: String,
        locale: String,
        analyticsContext: String,
        isDebug: Boolean,
        preselectFirstView: Boolean,
        margin: Dp,
        marginTop: Dp,
    ) {
        AppInfo.values["environment"] = environment
        AppInfo.values["app_version"] = appVersion
        AppInfo.values["locale"] = locale
        gameKey = analyticsContext
        this.isDebug = isDebug
        this.preselectFirstView = preselectFirstView
        this.margin = margin
        this.marginTop = marginTop
    }

    /** The game key the host opened the game for (e.g. "WRCPredictor"); "" until [provide] runs. */
    fun analyticsContext(): String = gameKey
}
