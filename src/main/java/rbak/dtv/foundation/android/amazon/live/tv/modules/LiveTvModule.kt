/*
 * Hilt module that provides two app-wide factories: one builds a LiveTvInputManager for each input
 * session, the other builds a LiveTvPlayer for a given listener. Both capture the application
 * context, so the objects they create receive that context rather than one from the caller.
 */
package rbak.dtv.foundation.android.amazon.live.tv.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvPlayer
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvPlayerInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface
import rbak.dtv.foundation.android.amazon.live.tv.managers.LiveTvInputManager
import rbak.dtv.foundation.android.amazon.live.tv.managers.LiveTvInputSessionFactory
import androidx.media3.common.Player

@Module
@InstallIn(SingletonComponent::class)
internal object LiveTvModule {

    @Singleton
    @Provides
    fun provideLiveTvInputSessionFactory(
        @ApplicationContext appContext: Context,
        liveTvPlayerFactory: LiveTvPlayerInterface,
        tvInputServiceChannelManager: TvInputServiceChannelInterface,
    ) : LiveTvInputSessionFactory {
        // The factory is a singleton, but each create call returns a new manager wired to the
        // shared channel manager and player factory.
        return object : LiveTvInputSessionFactory {
            override fun create(
                inputId: String,
                isConfigLoaded: Boolean
            ): LiveTvInputManager {
                // Arguments are positional, in the order the LiveTvInputManager constructor
                // expects: config flag, channel manager, context, input id, player factory.
                return LiveTvInputManager(isConfigLoaded, tvInputServiceChannelManager, appContext, inputId, liveTvPlayerFactory)
            }
        }
    }

    @Singleton
    @Provides
    fun provideLiveTvPlayerInterface(
        @ApplicationContext appContext: Context,
    ) : LiveTvPlayerInterface {
        // Each create call makes a fresh LiveTvPlayer, and the factory keeps no reference to it.
        return object : LiveTvPlayerInterface {
            override fun create(listener: Player.Listener): LiveTvPlayer {
                return LiveTvPlayer(appContext, listener)
            }
        }
    }
}
