/*
 * Hilt module that provides the ad manager and the ad URL provider as singletons. The AdManager is
 * an AdManagerImpl built on the application context. GoogleAdManager relies on this, because it
 * casts the injected AdManager to AdManagerImpl to reach its context and prepareAdUrl.
 */
package rbak.dtv.foundation.android.googleads

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import rbak.dtv.foundation.android.ads.AdUrlProviderInterface
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository
import unnamed.AdManager
import unnamed.AdManagerImpl
import unnamed.DeviceInfo
import unnamed.EntitlementRepository

@Module
object GoogleAdsModule {

    @Provides
    @Singleton
    fun provideAdManager(@ApplicationContext context: Context): AdManager = AdManagerImpl(context)

    /**
     * Binds the provider interface to GoogleAdManager. It passes the dependencies in the
     * constructor's own order, which differs from this method's parameter order.
     */
    @Provides
    @Singleton
    fun provideAdUrlProvider(
        cache: CacheInterface,
        brandSwitcher: BrandSwitcherInterface,
        adManager: AdManager,
        entitlementRepository: EntitlementRepository,
        epgRepository: EpgRepository,
        appConfig: AppConfigInterface,
        consentManager: ConsentInterface,
        deviceInfoProvider: DeviceInfo
    ): AdUrlProviderInterface =
        GoogleAdManager(
            cache,
            brandSwitcher,
            adManager,
            entitlementRepository,
            appConfig,
            consentManager,
            epgRepository,
            deviceInfoProvider
        )
}
