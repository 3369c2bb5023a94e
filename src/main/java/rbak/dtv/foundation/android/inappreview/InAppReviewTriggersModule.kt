/*
 * Registers the favorite and video-watched review triggers with Dagger, contributing each into the
 * same Set<InAppReviewTrigger> multibinding so that injecting the set yields both; each provider
 * wraps an injected event source.
 */
package rbak.dtv.foundation.android.inappreview

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import rbak.dtv.foundation.android.inappreview.providers.FavoriteTriggerProvider
import rbak.dtv.foundation.android.inappreview.providers.VideoWatchedTriggerProvider
import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor
import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteAddEvents
import unnamed.InAppReviewTrigger

@Module
object InAppReviewTriggersModule {

    @Provides
    @IntoSet
    @Singleton
    fun provideFavoriteTrigger(favoriteAddEvents: FavoriteAddEvents): InAppReviewTrigger =
        FavoriteTriggerProvider(favoriteAddEvents)

    @Provides
    @IntoSet
    @Singleton
    fun provideVideoWatchedTrigger(videoPlaybackMonitor: VideoPlaybackMonitor): InAppReviewTrigger =
        VideoWatchedTriggerProvider(videoPlaybackMonitor)
}
