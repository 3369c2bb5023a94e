/*
 * Declares a singleton territory-change reload option under key territory_change_reload_enabled,
 * built with true.
 */
package rbak.dtv.foundation.android.remoteconfig

import unnamed.OptionBase

object TerritoryChangeReloadFeatureFlag : OptionBase("Territory Change Reload", "Reload content in the background when the session territory changes.", "territory_change_reload_enabled", true)
