/*
 * Builds the ScreenDataInterface from twenty-three dependencies, each held as its own provider.
 * create stores the providers without resolving any of them. get() then resolves all twenty-three
 * and passes the values through provideScreenManager to MainModule.INSTANCE.provideScreenManager,
 * in the exact parameter order that method declares. Several of these types also feed other
 * factories in this package: CacheInterface, ApiClient2, RailSource, PlayoutService,
 * AccountManager, AppConfigInterface and AppSetupInterface. Whether those factories see the same
 * object depends only on the providers passed to each create call. Nothing in this class decides
 * that sharing.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.AppScope;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.AppSetupInterface;
import rbak.dtv.foundation.android.interfaces.BookmarkInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.HistoryInterface;
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.interfaces.UuidInterface;
import rbak.dtv.foundation.android.managers.FavoriteProductCache;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesAvailability;

import unnamed.AgeBandRepository;
import unnamed.ApiClient2;
import unnamed.AccountManager;
import unnamed.DataStoreApi;
import unnamed.DeviceInfoProvider;
import unnamed.FavoriteRepository;
import unnamed.PlayoutService;
import unnamed.ProductRepository2;
import unnamed.RailSource;
import unnamed.TerritoryRepository;

/**
 * The class holds only final provider references set once in the constructor, so one factory can
 * serve repeated get() calls, and each call asks the module for a fresh result.
 */
public final class MainModule_ProvideScreenManagerFactory implements Factory<ScreenDataInterface> {
  /**
   * Fetched first on every get(). Its value becomes the first argument of the module method.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Supplies the AppScope value passed second. It is read at each get(), not when the factory is
   * built.
   */
  private final Provider<AppScope> appScopeProvider;

  /**
   * The same CacheInterface type is requested by the slug lookup and TV input configuration
   * factories. Which instance arrives here is set by whoever calls create.
   */
  private final Provider<CacheInterface> cacheProvider;

  private final Provider<DataStoreApi> dataStoreApiProvider;

  /**
   * ApiClient2 is also consumed by the slug lookup and TV input program factories.
   */
  private final Provider<ApiClient2> apiClientProvider;

  /**
   * The slot named railRepositoryProvider is typed RailSource. Position and type decide what
   * MainModule.provideScreenManager receives, not the field name.
   */
  private final Provider<RailSource> railRepositoryProvider;

  /**
   * PlayoutService is also consumed by the schedule checker and TV input channel factories.
   */
  private final Provider<PlayoutService> playoutServiceProvider;

  private final Provider<ImageFetcherInterface> imageFetcherProvider;

  private final Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider;

  private final Provider<AppSetupInterface> appSetupManagerProvider;

  private final Provider<BookmarkInterface> bookmarkManagerProvider;

  private final Provider<HistoryInterface> historyManagerProvider;

  /**
   * AccountManager is also requested by the SIGaming SDK factory.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppConfigInterface> appConfigManagerProvider;

  private final Provider<UuidInterface> uuidManagerProvider;

  /**
   * The favoriteRepository, productRepository, favoriteProductCache and favoritesAvailability
   * slots sit next to each other in positions sixteen to nineteen. That ordering is mirrored in
   * the constructor, create, provideScreenManager and get, and all of them must stay in step.
   */
  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<ProductRepository2> productRepositoryProvider;

  private final Provider<FavoriteProductCache> favoriteProductCacheProvider;

  private final Provider<FavoritesAvailability> favoritesAvailabilityProvider;

  private final Provider<AgeBandRepository> ageBandRepositoryProvider;

  /**
   * This field is named deviceInfoProvider, not deviceInfoProviderProvider, yet it is still a
   * Provider that yields a DeviceInfoProvider value. get() calls its get() once to obtain that
   * value.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;

  private final Provider<TerritoryRepository> territoryRepositoryProvider;

  /**
   * Private, so instances come only from create. It only assigns the twenty-three references and
   * calls none of them, so building the factory builds no dependency.
   */
  private MainModule_ProvideScreenManagerFactory(Provider<Context> appContextProvider,
      Provider<AppScope> appScopeProvider, Provider<CacheInterface> cacheProvider,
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
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.appScopeProvider = appScopeProvider;
    this.cacheProvider = cacheProvider;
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
    this.territoryRepositoryProvider = territoryRepositoryProvider;
  }

  /**
   * All twenty-three provider types differ from one another. Passing two of them in swapped
   * positions therefore fails to compile instead of wiring the wrong dependency into a slot.
   */
  public static MainModule_ProvideScreenManagerFactory create(
      Provider<Context> appContextProvider, Provider<AppScope> appScopeProvider,
      Provider<CacheInterface> cacheProvider, Provider<DataStoreApi> dataStoreApiProvider,
      Provider<ApiClient2> apiClientProvider, Provider<RailSource> railRepositoryProvider,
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
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    return new MainModule_ProvideScreenManagerFactory(appContextProvider, appScopeProvider, cacheProvider, dataStoreApiProvider, apiClientProvider, railRepositoryProvider, playoutServiceProvider, imageFetcherProvider, pollingManagerFactoryProvider, appSetupManagerProvider, bookmarkManagerProvider, historyManagerProvider, accountManagerProvider, appConfigManagerProvider, uuidManagerProvider, favoriteRepositoryProvider, productRepositoryProvider, favoriteProductCacheProvider, favoritesAvailabilityProvider, ageBandRepositoryProvider, deviceInfoProvider, lowEndDeviceManagerProvider, territoryRepositoryProvider);
  }

  /**
   * Static entry that takes already-resolved values, so it can be called without any providers. It
   * forwards every argument unchanged, in the same order, and throws a NullPointerException if the
   * module method returns null.
   */
  public static ScreenDataInterface provideScreenManager(Context appContext, AppScope appScope,
      CacheInterface cache, DataStoreApi dataStoreApi, ApiClient2 apiClient,
      RailSource railRepository, PlayoutService playoutService, ImageFetcherInterface imageFetcher,
      PollingManagerFactoryInterface pollingManagerFactory, AppSetupInterface appSetupManager,
      BookmarkInterface bookmarkManager, HistoryInterface historyManager,
      AccountManager accountManager, AppConfigInterface appConfigManager, UuidInterface uuidManager,
      FavoriteRepository favoriteRepository, ProductRepository2 productRepository,
      FavoriteProductCache favoriteProductCache, FavoritesAvailability favoritesAvailability,
      AgeBandRepository ageBandRepository, DeviceInfoProvider deviceInfo,
      LowEndDeviceInterface lowEndDeviceManager, TerritoryRepository territoryRepository) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideScreenManager(appContext, appScope, cache, dataStoreApi, apiClient, railRepository, playoutService, imageFetcher, pollingManagerFactory, appSetupManager, bookmarkManager, historyManager, accountManager, appConfigManager, uuidManager, favoriteRepository, productRepository, favoriteProductCache, favoritesAvailability, ageBandRepository, deviceInfo, lowEndDeviceManager, territoryRepository));
  }

  @Override
  public ScreenDataInterface get() {
    // Providers are called left to right, from appContextProvider through
    // territoryRepositoryProvider. If any of them throws, the later providers are never called and
    // the module method does not run. No result is kept, so each get() builds a new
    // ScreenDataInterface unless the module method itself reuses one.
    return provideScreenManager(appContextProvider.get(), appScopeProvider.get(), cacheProvider.get(), dataStoreApiProvider.get(), apiClientProvider.get(), railRepositoryProvider.get(), playoutServiceProvider.get(), imageFetcherProvider.get(), pollingManagerFactoryProvider.get(), appSetupManagerProvider.get(), bookmarkManagerProvider.get(), historyManagerProvider.get(), accountManagerProvider.get(), appConfigManagerProvider.get(), uuidManagerProvider.get(), favoriteRepositoryProvider.get(), productRepositoryProvider.get(), favoriteProductCacheProvider.get(), favoritesAvailabilityProvider.get(), ageBandRepositoryProvider.get(), deviceInfoProvider.get(), lowEndDeviceManagerProvider.get(), territoryRepositoryProvider.get());
  }
}
