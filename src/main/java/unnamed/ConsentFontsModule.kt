package unnamed

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The fonts handed to the consent screens.
 */
@Module
object ConsentFontsModule {
    @Provides
    @Singleton
    fun provideConsentFonts(): ConsentFonts = AppConsentFonts()
}
