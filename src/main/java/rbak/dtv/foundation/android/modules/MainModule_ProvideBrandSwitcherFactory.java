/*
 * Builds a BrandSwitcherInterface via MainModule.INSTANCE.provideBrandSwitcher from five inputs:
 * app config, an AccountManager, a CacheInterface, an OkHttpClient and a Set of BrandTypeInterface
 * values. get() resolves the five Providers in that order and hands the objects to the static
 * method. The static method turns a null module result into a NullPointerException. The factory
 * keeps nothing between calls.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.BrandTypeInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;

import okhttp3.OkHttpClient;
import unnamed.AccountManager;

public final class MainModule_ProvideBrandSwitcherFactory implements Factory<BrandSwitcherInterface> {
  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CacheInterface> cacheProvider;

  /**
   * The OkHttpClient is the same type that MainModule_ProvideCallFactoryFactory turns into a
   * Call.Factory. Whether both receive one client instance depends on how the OkHttpClient binding
   * is scoped, not on either factory.
   */
  private final Provider<OkHttpClient> networkClientProvider;

  /**
   * The whole Set comes from one Provider, so the brands are fixed at get() time. An empty Set is
   * passed on as it is, since this factory never inspects the contents.
   */
  private final Provider<Set<BrandTypeInterface>> brandsProvider;

  private MainModule_ProvideBrandSwitcherFactory(Provider<AppConfigInterface> appConfigProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CacheInterface> cacheProvider,
      Provider<OkHttpClient> networkClientProvider,
      Provider<Set<BrandTypeInterface>> brandsProvider) {
    this.appConfigProvider = appConfigProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.cacheProvider = cacheProvider;
    this.networkClientProvider = networkClientProvider;
    this.brandsProvider = brandsProvider;
  }

  @Override
  public BrandSwitcherInterface get() {
    return provideBrandSwitcher(appConfigProvider.get(), accountManagerProvider.get(), cacheProvider.get(), networkClientProvider.get(), brandsProvider.get());
  }

  public static MainModule_ProvideBrandSwitcherFactory create(
      Provider<AppConfigInterface> appConfigProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CacheInterface> cacheProvider,
      Provider<OkHttpClient> networkClientProvider,
      Provider<Set<BrandTypeInterface>> brandsProvider) {
    return new MainModule_ProvideBrandSwitcherFactory(appConfigProvider, accountManagerProvider, cacheProvider, networkClientProvider, brandsProvider);
  }

  public static BrandSwitcherInterface provideBrandSwitcher(AppConfigInterface appConfig,
      AccountManager accountManager, CacheInterface cache, OkHttpClient networkClient,
      Set<BrandTypeInterface> brands) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideBrandSwitcher(appConfig, accountManager, cache, networkClient, brands));
  }
}
