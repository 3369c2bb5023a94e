/*
 * Provides each SDK initializer as a singleton and contributes it to a multibound
 * Set<SdkInitializer>, so whatever injects that set receives all of them together. Crashlytics is
 * the exception in structure: its concrete type is provided on its own, and a second method adds
 * that same singleton to the set. Bindings from SdkInitializerBindingsModule are pulled in through
 * includes.
 */
package rbak.dtv.foundation.android.initializers

import android.content.Context
import kotlinx.coroutines.Dispatchers
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import okhttp3.OkHttpClient
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.BrazeInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.DatadogInterface
import rbak.dtv.foundation.android.managers.AppCustomAttrsProvider
import unnamed.AnalyticsLogListener
import unnamed.CacheConfig
import unnamed.SdkInitializer
import unnamed.SdkInitializerBindingsModule

@Module(includes = [SdkInitializerBindingsModule::class])
object SdkInitializerModule {
    /**
     * Braze receives Dispatchers.IO as its dispatcher argument, fixed here rather than injected.
     */
    @Provides
    @IntoSet
    @Singleton
    fun provideBrazeSdkInitializer(
        brazeManager: BrazeInterface,
        @ApplicationContext appContext: Context,
    ): SdkInitializer = BrazeSdkInitializer(
        brazeManager,
        appContext,
        Dispatchers.IO,
    )

    /**
     * Concrete type is exposed so code can inject CrashlyticsSdkInitializer directly, not only
     * through the set.
     */
    @Provides
    @Singleton
    fun provideCrashlyticsSdkInitializer(customAttrsProvider: AppCustomAttrsProvider) =
        CrashlyticsSdkInitializer(customAttrsProvider)

    /**
     * Adds the already provided singleton to the set, so direct injection and the set share one
     * instance.
     */
    @Provides
    @Singleton
    @IntoSet
    fun provideCrashlyticsSdkInitializerIntoSet(
        crashlyticsSdkInitializer: CrashlyticsSdkInitializer,
    ): SdkInitializer = crashlyticsSdkInitializer

    @Provides
    @IntoSet
    @Singleton
    fun provideDatadogSdkInitializer(datadogManager: DatadogInterface): SdkInitializer =
        DatadogSdkInitializer(datadogManager)

    @Provides
    @IntoSet
    @Singleton
    fun provideRbakAnalyticsSdkInitializer(
        @ApplicationContext appContext: Context,
        cacheManager: CacheInterface,
        brandSwitcher: BrandSwitcherInterface,
        analyticsLogListener: AnalyticsLogListener,
        networkClient: OkHttpClient,
    ): SdkInitializer = RbakAnalyticsSdkInitializer(
        appContext,
        cacheManager,
        brandSwitcher,
        analyticsLogListener,
        (networkClient as CacheConfig).lazyStore
    )

}
