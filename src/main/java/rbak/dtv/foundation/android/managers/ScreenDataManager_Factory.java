/*
 * Builds ScreenDataManager objects for Dagger by holding one Provider for each of the 24
 * constructor dependencies and resolving them on request. The container calls create once with the
 * providers and then calls get whenever it needs a manager. get asks every provider for a value,
 * in constructor order, and passes the values to newInstance, which calls the constructor
 * directly. newInstance is public and static, so a caller that already holds the dependencies can
 * build a manager without providers. The factory keeps no manager of its own, and its only state
 * is the final provider fields set at construction.
 */
package rbak.dtv.foundation.android.managers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.AppSetupInterface;
import rbak.dtv.foundation.android.interfaces.BookmarkInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.HistoryInterface;
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface;
import rbak.dtv.foundation.android.interfaces.UuidInterface;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesAvailability;

import unnamed.AccountManager;
import unnamed.ApiClient2;
import unnamed.AgeBandRepository;
import kotlinx.coroutines.CoroutineScope;
import unnamed.DataStoreApi;
import unnamed.DeviceInfoProvider;
import unnamed.FavoriteRepository;
import unnamed.PlayoutService;
import unnamed.ProductRepository2;
import unnamed.RailSource;
import unnamed.TerritoryRepository;
import androidx.work.WorkManager;

/**
 * Implements Dagger's Factory, so get() is the single entry point the container uses. It has no
 * side effects beyond whatever the 24 providers do when they are resolved.
 */
public final class ScreenDataManager_Factory implements Factory<ScreenDataManager> {
  /**
   * Supplies the CoroutineScope passed as appScope. The Provider is kept instead of the scope
   * itself, so resolution waits until get() runs.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<CacheInterface> cacheProvider;

  /**
   * Supplies the android Context passed as appContext. Which Context arrives depends on the
   * binding, not on this class.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<DataStoreApi> dataStoreApiProvider;

  private final Provider<ApiClient2> apiClientProvider;

  /**
   * Holds a RailSource provider, and its value becomes the railRepository constructor argument.
   */
  private final Provider<RailSource> railRepositoryProvider;

  private final Provider<PlayoutService> playoutServiceProvider;

  private final Provider<ImageFetcherInterface> imageFetcherProvider;

  private final Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider;

  private final Provider<AppSetupInterface> appSetupManagerProvider;

  private final Provider<BookmarkInterface> bookmarkManagerProvider;

  private final Provider<HistoryInterface> historyManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppConfigInterface> appConfigManagerProvider;

  private final Provider<UuidInterface> uuidManagerProvider;

  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<ProductRepository2> productRepositoryProvider;

  /**
   * FavoriteProductCache is used without an import, so it belongs to this same managers package.
   */
  private final Provider<FavoriteProductCache> favoriteProductCacheProvider;

  private final Provider<FavoritesAvailability> favoritesAvailabilityProvider;

  private final Provider<AgeBandRepository> ageBandRepositoryProvider;

  /**
   * Its value reaches newInstance as the deviceInfo parameter.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;

  /**
   * Supplies the androidx WorkManager instance, and nothing in this class schedules work with it.
   */
  private final Provider<WorkManager> workManagerProvider;

  /**
   * This is the last dependency in every list: the last field, the last get() argument and the
   * last constructor parameter.
   */
  private final Provider<TerritoryRepository> territoryRepositoryProvider;

  /**
   * Private, so instances come only from create. Each parameter is stored unchanged in the field
   * of the same name with no null check. A null provider therefore fails only later, with
   * NullPointerException, when get() dereferences it.
   */
  private ScreenDataManager_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<CacheInterface> cacheProvider, Provider<Context> appContextProvider,
      Provider<DataStoreApi> dataStoreApiProvider, Provider<ApiClient2> apiClientProvider,
      Provider<RailSource> railRepositoryProvider,
      Provider<PlayoutService> playoutServiceProvider,
      Provider<ImageFetcherInterface> imageFetcherProvider,
      Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider,
      Provider<AppSetupInterface> appSetupManagerProvider,
      Provider<BookmarkInterface> bookmarkManagerProvider,
      Provider<HistoryInterface> historyManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigInterface> appConfigManagerProvider,
      Provider<UuidInterface> uuidManagerProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<ProductRepository2> productRepositoryProvider,
      Provider<FavoriteProductCache> favoriteProductCacheProvider,
      Provider<FavoritesAvailability> favoritesAvailabilityProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    // These are plain assignments and no provider is resolved here, so building the factory
    // triggers no dependency construction.
    this.appScopeProvider = appScopeProvider;
    this.cacheProvider = cacheProvider;
    this.appContextProvider = appContextProvider;
    this.dataStoreApiProvider = dataStoreApiProvider;
    this.apiClientProvider = apiClientProvider;
    this.railRepositoryProvider = railRepositoryProvider;
    this.playoutServiceProvider = playoutServiceProvider;
    this.imageFetcherProvider = imageFetcherProvider;
    this.pollingManagerFactoryProvider = pollingManagerFactoryProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.uuidManagerProvider = uuidManagerProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.favoriteProductCacheProvider = favoriteProductCacheProvider;
    this.favoritesAvailabilityProvider = favoritesAvailabilityProvider;
    this.ageBandRepositoryProvider = ageBandRepositoryProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.lowEndDeviceManagerProvider = lowEndDeviceManagerProvider;
    this.workManagerProvider = workManagerProvider;
    this.territoryRepositoryProvider = territoryRepositoryProvider;
  }

  @Override
  public ScreenDataManager get() {
    // Java evaluates arguments left to right, so the providers are resolved in constructor
    // parameter order, appScope first and territoryRepository last. Any side effects of resolution
    // happen in that order. If a provider throws, the providers after it are not resolved, no
    // manager is built, and the exception propagates out of get().
    return newInstance(appScopeProvider.get(), cacheProvider.get(), appContextProvider.get(), dataStoreApiProvider.get(), apiClientProvider.get(), railRepositoryProvider.get(), playoutServiceProvider.get(), imageFetcherProvider.get(), pollingManagerFactoryProvider.get(), appSetupManagerProvider.get(), bookmarkManagerProvider.get(), historyManagerProvider.get(), accountManagerProvider.get(), appConfigManagerProvider.get(), uuidManagerProvider.get(), favoriteRepositoryProvider.get(), productRepositoryProvider.get(), favoriteProductCacheProvider.get(), favoritesAvailabilityProvider.get(), ageBandRepositoryProvider.get(), deviceInfoProvider.get(), lowEndDeviceManagerProvider.get(), workManagerProvider.get(), territoryRepositoryProvider.get());
  }

  /**
   * This is the static entry point the container uses. It only calls the private constructor with
   * the same 24 providers in the same order.
   */
  public static ScreenDataManager_Factory create(Provider<CoroutineScope> appScopeProvider,
      Provider<CacheInterface> cacheProvider, Provider<Context> appContextProvider,
      Provider<DataStoreApi> dataStoreApiProvider, Provider<ApiClient2> apiClientProvider,
      Provider<RailSource> railRepositoryProvider,
      Provider<PlayoutService> playoutServiceProvider,
      Provider<ImageFetcherInterface> imageFetcherProvider,
      Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider,
      Provider<AppSetupInterface> appSetupManagerProvider,
      Provider<BookmarkInterface> bookmarkManagerProvider,
      Provider<HistoryInterface> historyManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigInterface> appConfigManagerProvider,
      Provider<UuidInterface> uuidManagerProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<ProductRepository2> productRepositoryProvider,
      Provider<FavoriteProductCache> favoriteProductCacheProvider,
      Provider<FavoritesAvailability> favoritesAvailabilityProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    return new ScreenDataManager_Factory(appScopeProvider, cacheProvider, appContextProvider, dataStoreApiProvider, apiClientProvider, railRepositoryProvider, playoutServiceProvider, imageFetcherProvider, pollingManagerFactoryProvider, appSetupManagerProvider, bookmarkManagerProvider, historyManagerProvider, accountManagerProvider, appConfigManagerProvider, uuidManagerProvider, favoriteRepositoryProvider, productRepositoryProvider, favoriteProductCacheProvider, favoritesAvailabilityProvider, ageBandRepositoryProvider, deviceInfoProvider, lowEndDeviceManagerProvider, workManagerProvider, territoryRepositoryProvider);
  }

  /**
   * Builds a manager from values that are already resolved, so it needs no providers. Arguments go
   * to the ScreenDataManager constructor positionally and unchanged, with no null check here.
   */
  public static ScreenDataManager newInstance(CoroutineScope appScope, CacheInterface cache,
      Context appContext, DataStoreApi dataStoreApi, ApiClient2 apiClient,
      RailSource railRepository, PlayoutService playoutService,
      ImageFetcherInterface imageFetcher, PollingManagerFactoryInterface pollingManagerFactory,
      AppSetupInterface appSetupManager, BookmarkInterface bookmarkManager,
      HistoryInterface historyManager, AccountManager accountManager,
      AppConfigInterface appConfigManager, UuidInterface uuidManager,
      FavoriteRepository favoriteRepository, ProductRepository2 productRepository,
      FavoriteProductCache favoriteProductCache, FavoritesAvailability favoritesAvailability,
      AgeBandRepository ageBandRepository, DeviceInfoProvider deviceInfo,
      LowEndDeviceInterface lowEndDeviceManager, WorkManager workManager,
      TerritoryRepository territoryRepository) {
    // Creates a new ScreenDataManager on every call, so two calls with the same arguments yield
    // two distinct objects.
    return new ScreenDataManager(appScope, cache, appContext, dataStoreApi, apiClient, railRepository, playoutService, imageFetcher, pollingManagerFactory, appSetupManager, bookmarkManager, historyManager, accountManager, appConfigManager, uuidManager, favoriteRepository, productRepository, favoriteProductCache, favoritesAvailability, ageBandRepository, deviceInfo, lowEndDeviceManager, workManager, territoryRepository);
  }
}
