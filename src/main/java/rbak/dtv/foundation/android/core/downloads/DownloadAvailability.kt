/*
 * Decides whether downloads are on and whether backend eligibility checks are skipped, and shares
 * that result with Compose through a composition local that defaults to all off. supportsDownloads
 * requires both the downloads flag and a mobile, tablet or HORIZON_OS device.
 */
package rbak.dtv.foundation.android.core.downloads

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import unnamed.DeviceType

public data class DownloadAvailability(
    val isEnabled: Boolean = false,
    val skipsBackendEligibility: Boolean = false,
)

public val LocalDownloadAvailability: ProvidableCompositionLocal<DownloadAvailability> =
    compositionLocalOf { DownloadAvailability() }

public fun downloadAvailability(
    isSupported: Boolean,
    isConfigEnabled: Boolean,
    isDebugOverrideEnabled: Boolean,
    allowsDebugOverride: Boolean,
): DownloadAvailability {
    // An unsupported device beats every other flag. The debug override needs both its flags true.
    // For example, allowsDebugOverride=false with the override on falls through to the config
    // flag.
    return when {
        !isSupported -> DownloadAvailability()
        allowsDebugOverride && isDebugOverrideEnabled -> DownloadAvailability(
            isEnabled = true,
            skipsBackendEligibility = true,
        )

        else -> DownloadAvailability(isEnabled = isConfigEnabled)
    }
}

public fun supportsDownloads(
    deviceType: DeviceType,
    hasDownloads: Boolean,
): Boolean {
    return hasDownloads && deviceType in downloadsDeviceTypes
}

private val downloadsDeviceTypes: Set<DeviceType> = setOf(
    DeviceType.MOBILE,
    DeviceType.TABLET,
    DeviceType.HORIZON_OS,
)
