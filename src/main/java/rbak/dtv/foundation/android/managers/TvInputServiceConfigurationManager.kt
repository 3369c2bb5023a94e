package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface
import rbak.dtv.foundation.android.interfaces.AppSetupInterface
import rbak.dtv.foundation.android.interfaces.AppSetupState
import rbak.dtv.foundation.android.interfaces.CacheInterface

/**
 * Implements the TvInputServiceConfigurationInterface interface.
 * Manages configuration settings performed by the Amazon TvInputService.
 *
 * @property cacheManager the cache manager
 * @property appSetupManager the app setup manager
 *
 */
class TvInputServiceConfigurationManager(
    private val cacheManager: CacheInterface,
    private val appSetupManager: AppSetupInterface
) : TvInputServiceConfigurationInterface {
    override val logoRes: Int = R.drawable.ic_loading_logo

    /**
     * Sets the live TV input id in the cache used by the Amazon
     * TvInputService to identify this app.
     *
     * @param inputId the live TV input id
     */
    override suspend fun liveTvInputId(inputId: String) {
        cacheManager.liveTvInputId(inputId)
    }

    /**
     * Ensures that the TvInputService Live TV is properly
     * configured and returns to the caller if the service has been
     * configured successfully or not.
     *
     * @return true if the service is configured successfully, false otherwise
     */
    override suspend fun loadConfiguration(): Boolean {
        // If setup has already loaded, this returns early so repeated calls do not trigger load()
        // again.
        if (appSetupManager.setupState.value is AppSetupState.Loaded) {
            return true
        }

        appSetupManager.load()
        // The state is read as soon as load() returns, and any state other than Loaded at that
        // moment is reported as false.
        return appSetupManager.setupState.value is AppSetupState.Loaded
    }

    /**
     * Returns the live TV input id from the cache used by the Amazon TvInputService
     * to identify this app.
     *
     * @return the live TV input id
     */
    override suspend fun liveTvInputId(): String {
        return cacheManager.liveTvInputId()
    }
}
