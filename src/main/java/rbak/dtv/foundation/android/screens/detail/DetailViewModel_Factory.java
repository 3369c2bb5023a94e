/*
 * Builds DetailViewModel instances for Dagger from ten providers. They cover rail mapping, the
 * detail-rails use case, playout, slug lookup, polling manager creation, app configuration, age
 * bands, an app scope, a favorites UI delegate and territories. create keeps the providers. Each
 * get call resolves all ten in a fixed order and hands them to newInstance, which calls the
 * DetailViewModel constructor with them by position.
 */
package rbak.dtv.foundation.android.screens.detail;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.AppScope;
import rbak.dtv.foundation.android.domain.GetDetailRailsUseCase;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface;
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesUiDelegate;

import unnamed.AgeBandRepository;
import unnamed.PlayoutService;
import unnamed.RailMapper;
import unnamed.TerritoryRepository;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  /**
   * Yields a RailMapper and feeds the first constructor argument, which newInstance names
   * dynamicProductRepository.
   */
  private final Provider<RailMapper> dynamicProductRepositoryProvider;

  private final Provider<GetDetailRailsUseCase> getDetailRailsProvider;

  private final Provider<PlayoutService> playoutServiceProvider;

  private final Provider<SlugLookupInterface> slugLookupManagerProvider;

  private final Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider;

  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<AgeBandRepository> ageBandRepositoryProvider;

  private final Provider<AppScope> appScopeProvider;

  private final Provider<FavoritesUiDelegate> favoritesDelegateProvider;

  private final Provider<TerritoryRepository> territoryRepositoryProvider;

  private DetailViewModel_Factory(Provider<RailMapper> dynamicProductRepositoryProvider,
      Provider<GetDetailRailsUseCase> getDetailRailsProvider,
      Provider<PlayoutService> playoutServiceProvider,
      Provider<SlugLookupInterface> slugLookupManagerProvider,
      Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider, Provider<AppScope> appScopeProvider,
      Provider<FavoritesUiDelegate> favoritesDelegateProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    // The fields keep the providers themselves rather than their values, so each get can resolve
    // them afresh.
    this.dynamicProductRepositoryProvider = dynamicProductRepositoryProvider;
    this.getDetailRailsProvider = getDetailRailsProvider;
    this.playoutServiceProvider = playoutServiceProvider;
    this.slugLookupManagerProvider = slugLookupManagerProvider;
    this.pollingManagerFactoryProvider = pollingManagerFactoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.ageBandRepositoryProvider = ageBandRepositoryProvider;
    this.appScopeProvider = appScopeProvider;
    this.favoritesDelegateProvider = favoritesDelegateProvider;
    this.territoryRepositoryProvider = territoryRepositoryProvider;
  }

  @Override
  public DetailViewModel get() {
    // Calls get on all ten providers on every call, left to right from the rail mapper to the
    // territory repository. Nothing is cached, so each view model receives new or shared
    // dependencies according to how each provider is scoped.
    return newInstance(dynamicProductRepositoryProvider.get(), getDetailRailsProvider.get(), playoutServiceProvider.get(), slugLookupManagerProvider.get(), pollingManagerFactoryProvider.get(), appConfigProvider.get(), ageBandRepositoryProvider.get(), appScopeProvider.get(), favoritesDelegateProvider.get(), territoryRepositoryProvider.get());
  }

  /**
   * Because the constructor is private, this is the only public way to obtain the factory. It
   * stores the providers without calling any of them, so resolution waits until get.
   */
  public static DetailViewModel_Factory create(
      Provider<RailMapper> dynamicProductRepositoryProvider,
      Provider<GetDetailRailsUseCase> getDetailRailsProvider,
      Provider<PlayoutService> playoutServiceProvider,
      Provider<SlugLookupInterface> slugLookupManagerProvider,
      Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider, Provider<AppScope> appScopeProvider,
      Provider<FavoritesUiDelegate> favoritesDelegateProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    return new DetailViewModel_Factory(dynamicProductRepositoryProvider, getDetailRailsProvider, playoutServiceProvider, slugLookupManagerProvider, pollingManagerFactoryProvider, appConfigProvider, ageBandRepositoryProvider, appScopeProvider, favoritesDelegateProvider, territoryRepositoryProvider);
  }

  /**
   * Takes already-resolved dependencies and performs no checks, so nulls pass straight to the
   * constructor; get uses this method to build every instance.
   */
  public static DetailViewModel newInstance(RailMapper dynamicProductRepository,
      GetDetailRailsUseCase getDetailRails, PlayoutService playoutService,
      SlugLookupInterface slugLookupManager, PollingManagerFactoryInterface pollingManagerFactory,
      AppConfigInterface appConfig, AgeBandRepository ageBandRepository, AppScope appScope,
      FavoritesUiDelegate favoritesDelegate, TerritoryRepository territoryRepository) {
    return new DetailViewModel(dynamicProductRepository, getDetailRails, playoutService, slugLookupManager, pollingManagerFactory, appConfig, ageBandRepository, appScope, favoritesDelegate, territoryRepository);
  }
}
