package rbak.dtv.foundation.android.screens.epg

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import unnamed.PlayoutService

/**
 * Composable içinden [PlayoutService] almak için uygulama seviyesindeki Hilt giriş noktası.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface EpgBackgroundEntryPoint {
    /**
     * Resolved from the application context, so a single singleton-scoped instance serves every
     * caller.
     */
    fun playoutService(): PlayoutService
}
