package rbak.dtv.foundation.android.amazon.catalog.launcher.broadcast

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import rbak.dtv.foundation.android.amazon.catalog.launcher.interfaces.CatalogLauncherConfigurationInterface
import unnamed.DeviceInfoProvider

/**
 * Hilt entry point used for manual dependency injection inside
 * [BroadcastReceiver] implementations.
 *
 * Since broadcast receivers are instantiated by the Android system
 * (not by Hilt directly), dependencies must be resolved using
 * [EntryPointAccessors].
 *
 */
@EntryPoint
@InstallIn(value = [SingletonComponent::class])
internal interface AmazonCapabilityRequestReceiverEntryPoint {

    /**
     * Device information provider used to evaluate platform capabilities,
     * such as detecting whether the app is running in an Amazon TV context.
     */
    val deviceInfoProvider: DeviceInfoProvider

    /**
     * Configuration interface that exposes runtime configuration properties
     * required by the application catalog launcher.
     */
    val configuration: CatalogLauncherConfigurationInterface
}
