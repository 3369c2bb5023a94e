package rbak.dtv.foundation.android.amazon.catalog.launcher.interfaces

import kotlinx.coroutines.flow.Flow

interface CatalogLauncherConfigurationInterface {
    /**
     * Login state comes back as a Flow, not a plain Boolean.
     */
    fun isLoggedIn(): Flow<Boolean>
}
