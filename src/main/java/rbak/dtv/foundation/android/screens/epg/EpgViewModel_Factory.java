/*
 * Builds EpgViewModel instances from two arguments that the caller passes for each screen,
 * ScreenData and PrefetchDimensionsModel, plus four dependencies drawn from Dagger providers.
 * create stores the providers once. get then reads a value from every provider on each call and
 * passes all six values to newInstance, which runs the constructor. newInstance is static, so it
 * can also be called directly when every dependency is already available.
 */
package rbak.dtv.foundation.android.screens.epg;

import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel;
import rbak.dtv.foundation.android.models.shared.ScreenData;

import unnamed.ApiClient;

public final class EpgViewModel_Factory {
  /**
   * The four provider fields are set only in the constructor and are never reassigned, so each get
   * reads from the same providers.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ScreenDataInterface> screenDataManagerProvider;

  private final Provider<ImageFetcherInterface> imageFetcherProvider;

  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  /**
   * The constructor is private, so instances can only come from create.
   */
  private EpgViewModel_Factory(Provider<ApiClient> apiClientProvider,
      Provider<ScreenDataInterface> screenDataManagerProvider,
      Provider<ImageFetcherInterface> imageFetcherProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    this.apiClientProvider = apiClientProvider;
    this.screenDataManagerProvider = screenDataManagerProvider;
    this.imageFetcherProvider = imageFetcherProvider;
    this.brandSwitcherProvider = brandSwitcherProvider;
  }

  public EpgViewModel get(ScreenData screenData, PrefetchDimensionsModel prefetchDimensions) {
    // Providers are queried on every call, so whether two view models share a dependency depends
    // on how that provider is scoped. The argument order must match newInstance: the screen
    // arguments first, then the API client, the screen-data manager, the image fetcher and the
    // brand switcher.
    return newInstance(screenData, prefetchDimensions, apiClientProvider.get(), screenDataManagerProvider.get(), imageFetcherProvider.get(), brandSwitcherProvider.get());
  }

  public static EpgViewModel_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<ScreenDataInterface> screenDataManagerProvider,
      Provider<ImageFetcherInterface> imageFetcherProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    return new EpgViewModel_Factory(apiClientProvider, screenDataManagerProvider, imageFetcherProvider, brandSwitcherProvider);
  }

  /**
   * The parameter order mirrors the EpgViewModel constructor, and arguments are passed through
   * unchanged.
   */
  public static EpgViewModel newInstance(ScreenData screenData,
      PrefetchDimensionsModel prefetchDimensions, ApiClient apiClient,
      ScreenDataInterface screenDataManager, ImageFetcherInterface imageFetcherInterface,
      BrandSwitcherInterface brandSwitcher) {
    return new EpgViewModel(screenData, prefetchDimensions, apiClient, screenDataManager, imageFetcherInterface, brandSwitcher);
  }
}
