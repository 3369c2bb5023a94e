package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Helpers about the device the app runs on.
 */
@Module
object MiscHelpersModule {
    /** The device is detected once, when first asked for. */
    @Provides
    @Singleton
    fun provideDeviceInfoProvider(@ApplicationContext context: Context): DeviceInfoProvider = DeviceProfile(context)
}
