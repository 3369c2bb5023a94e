/*
 * Builds the ad URL provider for the Google Ads module whenever the dependency graph asks for one.
 * create wraps the eight dependency providers in a factory. Each get() pulls one instance from
 * every provider, in constructor order, and passes them to the static provideAdUrlProvider. That
 * method hands them to GoogleAdsModule's provider method and rejects a null result. The static
 * method can also be called directly with ready instances, without going through the providers.
 */
package rbak.dtv.foundation.android.googleads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.ads.AdUrlProviderInterface;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.ConsentInterface;
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository;

import unnamed.AdManager;
import unnamed.DeviceInfo;
import unnamed.EntitlementRepository;

/**
 * Dagger factory binding AdUrlProviderInterface to GoogleAdsModule.provideAdUrlProvider. It only
 * stores providers and resolves nothing until get() is called.
 */
public final class GoogleAdsModule_ProvideAdUrlProviderFactory implements Factory<AdUrlProviderInterface> {
  /**
   * The eight provider fields mirror the parameters of provideAdUrlProvider in the same order, and
   * get() reads them by position. Adding or reordering a dependency therefore means changing the
   * constructor, create, get and provideAdUrlProvider together.
   */
  private final Provider<CacheInterface> cacheProvider;

  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<EntitlementRepository> entitlementRepositoryProvider;

  private final Provider<EpgRepository> epgRepositoryProvider;

  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<ConsentInterface> consentManagerProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  /**
   * Private, so create is the only way to obtain a factory; it stores the providers as given
   * without checking them.
   */
  private GoogleAdsModule_ProvideAdUrlProviderFactory(Provider<CacheInterface> cacheProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider, Provider<AdManager> adManagerProvider,
      Provider<EntitlementRepository> entitlementRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider, Provider<AppConfigInterface> appConfigProvider,
      Provider<ConsentInterface> consentManagerProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.cacheProvider = cacheProvider;
    this.brandSwitcherProvider = brandSwitcherProvider;
    this.adManagerProvider = adManagerProvider;
    this.entitlementRepositoryProvider = entitlementRepositoryProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public AdUrlProviderInterface get() {
    // Calls get() on every provider on each call, so whether the result is shared or new depends
    // on the providers and the module method, not on this factory.
    return provideAdUrlProvider(cacheProvider.get(), brandSwitcherProvider.get(), adManagerProvider.get(), entitlementRepositoryProvider.get(), epgRepositoryProvider.get(), appConfigProvider.get(), consentManagerProvider.get(), deviceInfoProvider.get());
  }

  /**
   * Static entry point for building the factory; it adds no caching of its own.
   */
  public static GoogleAdsModule_ProvideAdUrlProviderFactory create(
      Provider<CacheInterface> cacheProvider, Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<AdManager> adManagerProvider,
      Provider<EntitlementRepository> entitlementRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider, Provider<AppConfigInterface> appConfigProvider,
      Provider<ConsentInterface> consentManagerProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new GoogleAdsModule_ProvideAdUrlProviderFactory(cacheProvider, brandSwitcherProvider, adManagerProvider, entitlementRepositoryProvider, epgRepositoryProvider, appConfigProvider, consentManagerProvider, deviceInfoProvider);
  }

  public static AdUrlProviderInterface provideAdUrlProvider(CacheInterface cache,
      BrandSwitcherInterface brandSwitcher, AdManager adManager,
      EntitlementRepository entitlementRepository, EpgRepository epgRepository,
      AppConfigInterface appConfig, ConsentInterface consentManager, DeviceInfo deviceInfoProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null provider never leaves this factory.
    return Preconditions.checkNotNullFromProvides(GoogleAdsModule.INSTANCE.provideAdUrlProvider(cache, brandSwitcher, adManager, entitlementRepository, epgRepository, appConfig, consentManager, deviceInfoProvider));
  }
}
