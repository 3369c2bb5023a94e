package unnamed

import com.brarito.core.mol.data.remote.MOLApiService
import javax.inject.Inject

/**
 * Loads the game's configuration (feeds/apps/config.json) from the production host when the host app
 * runs in "prod", else from staging.
 */
class MolGameConfigRepository @Inject constructor(private val apiService: MOLApiService) {

    /**
     * The configuration with the web game entry for the current game key; an absent entry gives an
     * empty URL titled "Predictor", absent fields "", 0 or false. Null when the answer holds no value.
     */
    suspend fun getConfig(): WebConfig? {
        val environment = AppInfo.values["environment"] ?: ""
        val host = if (environment == "prod") "https://config-host.example/" else "https://staging.config-host.example/"
        val value = apiService.getConfig(host + "feeds/apps/config.json").data?.value ?: return null
        val game = value.webviewConfig?.get(AppContextProvider.analyticsContext())
        val webGame = if (game != null) {
            WebGameInfo(game.gameWebUrl ?: "", game.gameWebTitle ?: "")
        } else {
            WebGameInfo("", "Predictor")
        }
        return WebConfig(
            baseURL = value.baseURL ?: "",
            webview = value.webview ?: false,
            iosPlatformId = value.ios?.platformId ?: 0,
            iosPlatform = value.ios?.platform ?: "",
            androidPlatformId = value.android?.platformId ?: 0,
            androidPlatform = value.android?.platform ?: "",
            gameConfig = webGame,
        )
    }
}
