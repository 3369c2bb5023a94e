/*
 * Assembles the analytics SdkInitializer from five dependencies: the Context, a cache manager, a
 * brand switcher, an analytics log listener and an OkHttpClient. The factory keeps one provider
 * for each of them and resolves all five on every get(). It passes them in that fixed order to
 * SdkInitializerModule.INSTANCE. The result goes through a non-null check, so a null from the
 * module surfaces as an exception here.
 */
package rbak.dtv.foundation.android.initializers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;

import unnamed.AnalyticsLogListener;
import okhttp3.OkHttpClient;
import unnamed.SdkInitializer;

public final class SdkInitializerModule_ProvideRbakAnalyticsSdkInitializerFactory implements Factory<SdkInitializer> {
  /**
   * The five provider fields match the constructor, create and provide parameters one to one.
   * Adding or removing a dependency means changing all four places, keeping the same order.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<CacheInterface> cacheManagerProvider;

  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private final Provider<AnalyticsLogListener> analyticsLogListenerProvider;

  private final Provider<OkHttpClient> networkClientProvider;

  private SdkInitializerModule_ProvideRbakAnalyticsSdkInitializerFactory(
      Provider<Context> appContextProvider, Provider<CacheInterface> cacheManagerProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<AnalyticsLogListener> analyticsLogListenerProvider,
      Provider<OkHttpClient> networkClientProvider) {
    this.appContextProvider = appContextProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.brandSwitcherProvider = brandSwitcherProvider;
    this.analyticsLogListenerProvider = analyticsLogListenerProvider;
    this.networkClientProvider = networkClientProvider;
  }

  @Override
  public SdkInitializer get() {
    // Java evaluates arguments left to right, so the providers are resolved in field order. If one
    // of them throws, the call stops before the module is reached, and the providers after it are
    // never consulted.
    return provideRbakAnalyticsSdkInitializer(appContextProvider.get(), cacheManagerProvider.get(), brandSwitcherProvider.get(), analyticsLogListenerProvider.get(), networkClientProvider.get());
  }

  public static SdkInitializerModule_ProvideRbakAnalyticsSdkInitializerFactory create(
      Provider<Context> appContextProvider, Provider<CacheInterface> cacheManagerProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<AnalyticsLogListener> analyticsLogListenerProvider,
      Provider<OkHttpClient> networkClientProvider) {
    return new SdkInitializerModule_ProvideRbakAnalyticsSdkInitializerFactory(appContextProvider, cacheManagerProvider, brandSwitcherProvider, analyticsLogListenerProvider, networkClientProvider);
  }

  public static SdkInitializer provideRbakAnalyticsSdkInitializer(Context appContext,
      CacheInterface cacheManager, BrandSwitcherInterface brandSwitcher,
      AnalyticsLogListener analyticsLogListener, OkHttpClient networkClient) {
    return Preconditions.checkNotNullFromProvides(SdkInitializerModule.INSTANCE.provideRbakAnalyticsSdkInitializer(appContext, cacheManager, brandSwitcher, analyticsLogListener, networkClient));
  }
}
