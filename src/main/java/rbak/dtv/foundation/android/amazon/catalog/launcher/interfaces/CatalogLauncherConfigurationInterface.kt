package rbak.dtv.foundation.android.amazon.catalog.launcher.interfaces

import unnamed.Collector

interface CatalogLauncherConfigurationInterface {
    /**
     * Login state comes back as a Collector, not a plain Boolean.
     */
    fun isLoggedIn(): Collector
}
