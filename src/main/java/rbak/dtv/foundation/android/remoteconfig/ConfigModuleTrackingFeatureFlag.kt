/*
 * Declares a singleton module-tracking option under key module_tracking_enabled, built with false.
 */
package rbak.dtv.foundation.android.remoteconfig

import unnamed.OptionBase

object ConfigModuleTrackingFeatureFlag : OptionBase("Config Module Tracking", "Enable/Disable module tracking for the different devices.", "module_tracking_enabled", false)
