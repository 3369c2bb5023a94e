package rbak.dtv.foundation.android.remoteconfig

import config.RemoteConfig
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.core.AppScope
import device.DeviceHolder

/**
 * Default implementation of RemoteConfigRepository that manages the fetching
 * of remote configuration values.
 *
 * @param appScope The global application scope for launching coroutines.
 * @param remoteConfigProvider Remote config provider.
 * @param deviceInfoProvider Provides device-specific information for custom signals.
 */
class DefaultRemoteConfigRepository(
    appScope: AppScope,
    private val remoteConfigProvider: RemoteConfig,
    private val deviceInfoProvider: DeviceHolder,
) : RemoteConfigRepository {
    /**
     * The fetch runs in appScope, so construction returns without waiting for it. The getters
     * below neither wait for the fetch nor cache anything; each access asks remoteConfigProvider
     * again. Both keys get false as their fetch default. The device type is sent as its toString()
     * text, so renaming a DeviceType entry changes the signal value that targeting sees.
     */
    init {
        // Launch a coroutine to fetch remote config values when the repository is initialized.
        appScope().launch {
            // Default values for remote config keys.
            val defaultValues = mapOf<String, Any>(
                CONFIG_CODEC_ASYNC_QUEUING_ENABLED_KEY to false,
                CONFIG_ACCOUNTABILITY_ENABLED_KEY to false,
            )
            // Add custom signals to target different configurations based on the device or environment.
            val customSignals = mapOf(
                CUSTOM_SIGNAL_BUILD_TYPE_KEY to "release",
                CUSTOM_SIGNAL_DEVICE_TYPE_KEY to deviceInfoProvider.deviceType.toString(),
                CUSTOM_SIGNAL_IS_AMAZON_DEVICE_KEY to deviceInfoProvider.isAmazonDevice,
            )

            // Fetch remote config values with a minimum fetch interval and custom signals.
            remoteConfigProvider.fetch(MIN_FETCH_INTERVAL_SECONDS, defaultValues, customSignals)
        }
    }

    /**
     * Indicates whether asynchronous queuing for the codec is enabled.
     */
    override val codecAsyncQueuingEnabled: Boolean
        get() = remoteConfigProvider.getBoolean(CONFIG_CODEC_ASYNC_QUEUING_ENABLED_KEY)

    /**
     * Indicates whether accountability tracking is enabled.
     */
    override val accountabilityEnabled: Boolean
        get() = remoteConfigProvider.getBoolean(CONFIG_ACCOUNTABILITY_ENABLED_KEY)
}
