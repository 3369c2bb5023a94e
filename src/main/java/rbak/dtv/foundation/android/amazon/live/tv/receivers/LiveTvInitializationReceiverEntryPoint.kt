/*
 * Hilt entry point through which the initialization receiver fetches the singleton input
 * configuration, since the receiver itself is not injected.
 */
package rbak.dtv.foundation.android.amazon.live.tv.receivers

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LiveTvInitializationReceiverEntryPoint {
    val tvInputServiceConfigurationManager: TvInputServiceConfigurationInterface
}
