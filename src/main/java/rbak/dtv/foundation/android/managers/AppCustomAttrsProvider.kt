package rbak.dtv.foundation.android.managers

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import rbak.dtv.foundation.android.extensions.getInstallerPackageName
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import unnamed.DeviceInfo

/**
 * Source of the device attributes sent with logs and RUM events.
 *
 * Each entry carries a `rumOnly` flag that decides whether it goes to
 * logs and RUM, or to RUM only.
 */
@Singleton
class AppCustomAttrsProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appConfig: AppConfigInterface,
    private val lowEndDeviceManager: LowEndDeviceInterface,
    private val deviceInfoProvider: DeviceInfo,
) {
    /**
     * Rebuilt on every call, so values reflect current state; forLogsAndRum and rumOnly each
     * rebuild the full list.
     */
    fun all(): List<Attr> =
        buildList {
            add(
                Attr(KEY_INSTALLER, context.getInstallerPackageName(appConfig.applicationId)),
            )
            add(Attr(KEY_BUILD_TYPE, appConfig.buildType))
            add(Attr(KEY_DEVICE_TYPE, deviceInfoProvider.getDeviceType().name))
            add(
                Attr(
                    key = KEY_IS_LOW_MEMORY,
                    value = lowEndDeviceManager.isLowEndDevice.toString(),
                ),
            )
            // Only the reason is RUM only; the low-end boolean above also goes to logs.
            add(Attr(KEY_LOW_MEMORY_REASON, lowEndDeviceManager.lowEndReason, rumOnly = true))
        }

    /** Attributes sent with both logs and RUM. */
    fun forLogsAndRum(): List<Attr> = all().filterNot { it.rumOnly }

    /** Attributes sent with RUM only. */
    fun rumOnly(): List<Attr> = all().filter { it.rumOnly }

    /**
     * rumOnly defaults to false, so an entry goes to both logs and RUM unless marked.
     */
    data class Attr(
        val key: String,
        val value: String,
        val rumOnly: Boolean = false,
    )

    /**
     * These strings are the attribute names sent out; renaming one changes the reported field
     * name.
     */
    companion object {
        const val KEY_INSTALLER = "installer_package_name"
        const val KEY_BUILD_TYPE = "build_type"
        const val KEY_DEVICE_TYPE = "device_type"
        const val KEY_IS_LOW_MEMORY = "is_low_memory"
        const val KEY_LOW_MEMORY_REASON = "low_memory_reason"
    }
}
