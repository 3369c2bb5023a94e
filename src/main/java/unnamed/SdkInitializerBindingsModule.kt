package unnamed

import dagger.Module
import dagger.multibindings.Multibinds

/**
 * The SDK initializer set may be empty: a build without extra SDKs contributes none.
 */
@Module
abstract class SdkInitializerBindingsModule {
    @Multibinds
    abstract fun sdkInitializers(): Set<SdkInitializer>
}
