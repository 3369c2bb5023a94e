package rbak.dtv.foundation.android.remoteconfig

import unnamed.ConfigProperties

/**
 * Remote config key for module tracking worker flush period (milliseconds).
 */
object ConfigModuleTrackingFlushIntervalFlag : ConfigProperties(
    "Module Tracking Flush Interval",
    "Millis between WorkManager flush runs for module tracking analytics.",
    "module_tracking_flush_interval_ms",
    60_000L,
)
