/*
 * Hilt module in the singleton component that binds three analytics interfaces to their
 * implementations. Each binding is scoped @Singleton, so every injection point shares one
 * instance.
 */
package rbak.dtv.foundation.android.modules

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import rbak.dtv.foundation.android.analytics.BrandAnalyticsPolicy
import rbak.dtv.foundation.android.analytics.CrashlyticsAnalyticsCompanionLogging
import rbak.dtv.foundation.android.analytics.FoundationAnalyticsDeviceContext
import unnamed.AnalyticsCompanionLogging
import unnamed.AnalyticsDeviceContext
import unnamed.AnalyticsForwardingPolicy

@Module
@InstallIn(SingletonComponent::class)
abstract class AnalyticsModule {

    @Binds
    @Singleton
    abstract fun bindAnalyticsCompanionLogging(
        impl: CrashlyticsAnalyticsCompanionLogging,
    ): AnalyticsCompanionLogging

    @Binds
    @Singleton
    abstract fun bindAnalyticsForwardingPolicy(impl: BrandAnalyticsPolicy): AnalyticsForwardingPolicy

    @Binds
    @Singleton
    abstract fun bindAnalyticsDeviceContext(
        impl: FoundationAnalyticsDeviceContext,
    ): AnalyticsDeviceContext
}
