/*
 * Registers the favorite and video-watched trigger configs as singletons in a Dagger multibound
 * set of InAppReviewTriggerConfig. That set type matches InAppReviewConfigProviderImpl's
 * triggerConfigProviders parameter, and each config is built from ConfigurationRepository.
 */
package rbak.dtv.foundation.android.inappreview

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import rbak.dtv.foundation.android.inappreview.providers.FavoriteTriggerConfigProvider
import rbak.dtv.foundation.android.inappreview.providers.VideoWatchedTriggerConfigProvider
import unnamed.ConfigurationRepository
import unnamed.InAppReviewTriggerConfig

@Module
internal object InAppReviewTriggerConfigModule {
    @Provides
    @IntoSet
    @Singleton
    fun provideFavoriteTriggerConfig(
        configurationRepository: ConfigurationRepository,
    ): InAppReviewTriggerConfig = FavoriteTriggerConfigProvider(configurationRepository)

    @Provides
    @IntoSet
    @Singleton
    fun provideVideoWatchedTriggerConfig(
        configurationRepository: ConfigurationRepository,
    ): InAppReviewTriggerConfig = VideoWatchedTriggerConfigProvider(configurationRepository)
}
