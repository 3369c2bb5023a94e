package unnamed

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import rbak.dtv.foundation.android.models.shared.ClientAppDataModel

/**
 * The fixed settings of this app build: its id, the hosts Datadog traces as its own, and its
 * build type (a production build without debug or developer settings).
 */
@Module
object AppSettingsModule {
    @Provides
    @Singleton
    fun provideClientAppDataModel(): ClientAppDataModel = ClientAppDataModel(
        clientResourcePath = "com.rendaro.rallytv",
        firstPartyHosts = listOf("tv-api.example", "static-resources.example"),
        buildType = "prod",
        debug = false,
        enableDeveloperSettings = false,
    )
}
