/*
 * Hilt entry point that lets the boot receiver, which is not injected, fetch the singleton input
 * configuration and the DeviceInfoProvider that gates sync to supported devices.
 */
package rbak.dtv.foundation.android.amazon.live.tv.receivers

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface
import unnamed.DeviceInfoProvider

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LiveTvBootReceiverEntryPoint {
    val tvInputServiceConfigurationManager: TvInputServiceConfigurationInterface

    val deviceInfoProvider: DeviceInfoProvider
}
