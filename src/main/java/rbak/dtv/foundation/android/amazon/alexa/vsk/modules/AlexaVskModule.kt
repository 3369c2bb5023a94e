package rbak.dtv.foundation.android.amazon.alexa.vsk.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveProcessorInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandEmitterInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.SearchQueryUpdater
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskMediaDeeplinkLauncherInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchDeeplinkLauncherInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchQueryInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.DirectiveProcessorManager
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.KeystrokeDirectiveHandlerManager
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.PlaybackCommandManager
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.PlaybackControllerDirectiveHandlerManager
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.SearchAndDisplayResultsDirectiveHandlerManager
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.SearchAndPlayDirectiveHandlerManager
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.VskSearchQueryManager
import kotlinx.serialization.json.Json

/**
 * The hilt module which manages the injectable instances of the Alexa VSK library.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object AlexaVskModule {

    /**
     * Provides the instance of the [DirectiveProcessorManager] which implements
     * [DirectiveProcessorInterface].
     *
     * @param appContext the app context which is retrieved by hilt.
     * @param directiveHandlers the set of injectable [DirectiveHandlerInterface].
     *
     * @return the provided [DirectiveProcessorInterface] instance.
     */
    @Provides
    @Singleton
    fun provideDirectiveProcessorManager(
        @ApplicationContext appContext: Context,
        directiveHandlers: Set<@JvmSuppressWildcards DirectiveHandlerInterface>,
    ): DirectiveProcessorInterface = DirectiveProcessorManager(
        appContext = appContext,
        json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        },
        directiveHandlers = directiveHandlers,
        dispatcher = Dispatchers.IO,
    )

    /**
     * Provides the instance of the [KeystrokeDirectiveHandlerManager].
     *
     * @return the provided [DirectiveHandlerInterface] instance.
     */
    @IntoSet
    @Provides
    @Singleton
    fun provideKeystrokeDirectiveHandlerManager(): DirectiveHandlerInterface =
        KeystrokeDirectiveHandlerManager()

    /**
     * Provides the instance of the [SearchAndDisplayResultsDirectiveHandlerManager].
     *
     * @param searchDeeplinkLauncherInterface used to launch the deep link.
     * @param searchQueryUpdater used to update the current search query.
     *
     * @return the provided [DirectiveHandlerInterface] instance.
     */
    @IntoSet
    @Provides
    @Singleton
    fun provideSearchAndDisplayResultsDirectiveHandlerManager(
        searchDeeplinkLauncherInterface: VskSearchDeeplinkLauncherInterface,
        searchQueryUpdater: SearchQueryUpdater,
    ): DirectiveHandlerInterface = SearchAndDisplayResultsDirectiveHandlerManager(
        searchDeeplinkLauncherInterface = searchDeeplinkLauncherInterface,
        searchQueryUpdater = searchQueryUpdater,
    )

    /**
     * Provides the instance of the [SearchAndPlayDirectiveHandlerManager].
     *
     * @param mediaDeeplinkLauncherInterface used to launch the deep link.
     *
     * @return the provided [DirectiveHandlerInterface] instance.
     */
    @IntoSet
    @Provides
    @Singleton
    fun provideSearchAndPlayDirectiveHandlerManager(
        mediaDeeplinkLauncherInterface: VskMediaDeeplinkLauncherInterface,
    ): DirectiveHandlerInterface = SearchAndPlayDirectiveHandlerManager(
        mediaDeeplinkLauncherInterface = mediaDeeplinkLauncherInterface,
    )

    /**
     * Provides the instance of the [PlaybackControllerDirectiveHandlerManager].
     *
     * @param playbackCommandEmitter used to emit the playback command.
     *
     * @return the provided [PlaybackControllerDirectiveHandlerManager] instance.
     */
    @IntoSet
    @Provides
    @Singleton
    fun providePlaybackControllerDirectiveHandlerManager(
        playbackCommandEmitter: PlaybackCommandEmitterInterface,
    ): DirectiveHandlerInterface = PlaybackControllerDirectiveHandlerManager(
        playbackCommandEmitter = playbackCommandEmitter,
    )

    /**
     * Provides the instance of the injectable [VskSearchQueryInterface].
     *
     * @return the provided [VskSearchQueryInterface] instance.
     */
    @Provides
    @Singleton
    fun provideVskSearchQueryInterface(
        vskSearchQueryManager: VskSearchQueryManager,
    ): VskSearchQueryInterface = vskSearchQueryManager

    /**
     * Provides the instance of the injectable [PlaybackCommandManager].
     *
     * @param appContext the app context which is retrieved by hilt.
     *
     * @return the provided [PlaybackCommandManager] instance.
     */
    @Provides
    @Singleton
    fun providePlaybackCommandManager(
        @ApplicationContext appContext: Context,
    ): PlaybackCommandManager = PlaybackCommandManager()

    /**
     * Provides the instance of the injectable [PlaybackCommandInterface].
     *
     * @param playbackCommandManager the playback command manager which is injected by hilt.
     *
     * @return the provided [PlaybackCommandInterface] instance.
     */
    @Provides
    @Singleton
    fun providePlaybackCommandInterface(
        playbackCommandManager: PlaybackCommandManager,
    ): PlaybackCommandInterface = playbackCommandManager

    /**
     * Provides the instance of the injectable [PlaybackCommandEmitterInterface]. It is used to send
     * the video playback command from [PlaybackControllerDirectiveHandlerManager].
     *
     * @param playbackCommandManager the playback command manager which is injected by hilt.
     *
     * @return the provided [PlaybackCommandEmitterInterface] instance.
     */
    @Provides
    @Singleton
    fun providePlaybackCommandEmitterInterface(
        playbackCommandManager: PlaybackCommandManager,
    ): PlaybackCommandEmitterInterface = playbackCommandManager

    /**
     * Provides the instance of the [SearchQueryUpdater].
     *
     * @param vskSearchQueryManager the manager that handles the search query.
     *
     * @return the [SearchQueryUpdater] instance that can update the search query.
     */
    @Provides
    @Singleton
    fun provideSearchQueryUpdater(
        vskSearchQueryManager: VskSearchQueryManager,
    ): SearchQueryUpdater = vskSearchQueryManager

    /**
     * Provides the instance of the manager that manages the search query.
     *
     * @return the provided [VskSearchQueryManager] instance.
     */
    @Provides
    @Singleton
    fun provideVskSearchQueryManager(): VskSearchQueryManager =
        VskSearchQueryManager()
}
