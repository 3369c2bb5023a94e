/*
 * Builds MainViewModel objects from seventeen dependency providers plus one value known only at
 * call time, a PrefetchDimensionsModel. Unlike the other factories here, it implements no Factory
 * interface: its get needs the dimensions argument, so it cannot serve as a no-argument provider.
 * MainViewModel_Factory_Impl adapts it to MainViewModel.Factory. create stores the providers, and
 * each get resolves all of them and forwards them with the dimensions to newInstance, which calls
 * the constructor with the dimensions first.
 */
package rbak.dtv.foundation.android.screens.main;

import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.downloads.OfflineViewingAvailability;
import rbak.dtv.foundation.android.interfaces.BookmarkInterface;
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.HistoryInterface;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel;
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesUiDelegate;
import rbak.dtv.foundation.android.screens.shared.favorites.TalentFollowAvailability;

import unnamed.SubscriptionManager;
import unnamed.AccountabilityRepository;
import unnamed.FavoriteRepository;
import unnamed.ChromecastManager;
import unnamed.AppRestarter;
import unnamed.ConfigurationRepository;
import unnamed.AccountManager;
import unnamed.ClassMapHolder;

public final class MainViewModel_Factory {
  /**
   * Each Provider field is read only inside get, so dependencies are resolved per view model and
   * not once when the factory is created.
   */
  private final Provider<CacheInterface> cacheProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Supplies the SubscriptionManager passed as the constructor's fourth argument, right after the
   * AccountManager.
   */
  private final Provider<SubscriptionManager> inAppPurchaseManagerProvider;

  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private final Provider<ScreenDataInterface> screenDataManagerProvider;

  private final Provider<EpgRepository> epgRepositoryProvider;

  private final Provider<BookmarkInterface> bookmarkManagerProvider;

  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<FavoritesUiDelegate> favoritesDelegateProvider;

  /**
   * Supplies the ClassMapHolder given to the view model as its eleventh constructor argument,
   * between the favorites delegate and the history manager.
   */
  private final Provider<ClassMapHolder> pendingActionHolderProvider;

  private final Provider<HistoryInterface> historyManagerProvider;

  private final Provider<AppRestarter> appRestarterProvider;

  private final Provider<ChromecastManager> chromecastManagerProvider;

  private final Provider<AccountabilityRepository> accountabilityRepositoryProvider;

  /**
   * Supplies the ConfigurationRepository, which InteractiveViewModel_Factory also takes. Whether
   * both get the same object depends on that provider's scope.
   */
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  /**
   * This and the next provider supply the last two constructor arguments, talent-follow
   * availability and then offline-viewing availability.
   */
  private final Provider<TalentFollowAvailability> talentFollowAvailabilityProvider;

  private final Provider<OfflineViewingAvailability> offlineViewingAvailabilityProvider;

  /**
   * Private, so the only way to build one is create. Every provider is stored as given, with no
   * null checks, and none is resolved here.
   */
  private MainViewModel_Factory(Provider<CacheInterface> cacheProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SubscriptionManager> inAppPurchaseManagerProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<ScreenDataInterface> screenDataManagerProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<BookmarkInterface> bookmarkManagerProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<FavoritesUiDelegate> favoritesDelegateProvider,
      Provider<ClassMapHolder> pendingActionHolderProvider,
      Provider<HistoryInterface> historyManagerProvider, Provider<AppRestarter> appRestarterProvider,
      Provider<ChromecastManager> chromecastManagerProvider,
      Provider<AccountabilityRepository> accountabilityRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<TalentFollowAvailability> talentFollowAvailabilityProvider,
      Provider<OfflineViewingAvailability> offlineViewingAvailabilityProvider) {
    this.cacheProvider = cacheProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
    this.brandSwitcherProvider = brandSwitcherProvider;
    this.screenDataManagerProvider = screenDataManagerProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.favoritesDelegateProvider = favoritesDelegateProvider;
    this.pendingActionHolderProvider = pendingActionHolderProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.appRestarterProvider = appRestarterProvider;
    this.chromecastManagerProvider = chromecastManagerProvider;
    this.accountabilityRepositoryProvider = accountabilityRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.talentFollowAvailabilityProvider = talentFollowAvailabilityProvider;
    this.offlineViewingAvailabilityProvider = offlineViewingAvailabilityProvider;
  }

  /**
   * Resolves all seventeen providers on every call, in field order, and puts the caller's
   * dimensions first among the constructor arguments. For example, two calls with different
   * dimensions give two view models that differ in dimensions and share whatever their providers
   * return as shared instances.
   */
  public MainViewModel get(PrefetchDimensionsModel dimensions) {
    // Java evaluates these arguments left to right. If any provider throws, the constructor never
    // runs, and the providers before it have already been resolved.
    return newInstance(dimensions, cacheProvider.get(), accountManagerProvider.get(), inAppPurchaseManagerProvider.get(), brandSwitcherProvider.get(), screenDataManagerProvider.get(), epgRepositoryProvider.get(), bookmarkManagerProvider.get(), favoriteRepositoryProvider.get(), favoritesDelegateProvider.get(), pendingActionHolderProvider.get(), historyManagerProvider.get(), appRestarterProvider.get(), chromecastManagerProvider.get(), accountabilityRepositoryProvider.get(), configurationRepositoryProvider.get(), talentFollowAvailabilityProvider.get(), offlineViewingAvailabilityProvider.get());
  }

  /**
   * Every parameter has a distinct Provider type, so a call with the arguments reordered fails to
   * compile rather than mixing up dependencies.
   */
  public static MainViewModel_Factory create(Provider<CacheInterface> cacheProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SubscriptionManager> inAppPurchaseManagerProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<ScreenDataInterface> screenDataManagerProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<BookmarkInterface> bookmarkManagerProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<FavoritesUiDelegate> favoritesDelegateProvider,
      Provider<ClassMapHolder> pendingActionHolderProvider,
      Provider<HistoryInterface> historyManagerProvider, Provider<AppRestarter> appRestarterProvider,
      Provider<ChromecastManager> chromecastManagerProvider,
      Provider<AccountabilityRepository> accountabilityRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<TalentFollowAvailability> talentFollowAvailabilityProvider,
      Provider<OfflineViewingAvailability> offlineViewingAvailabilityProvider) {
    return new MainViewModel_Factory(cacheProvider, accountManagerProvider, inAppPurchaseManagerProvider, brandSwitcherProvider, screenDataManagerProvider, epgRepositoryProvider, bookmarkManagerProvider, favoriteRepositoryProvider, favoritesDelegateProvider, pendingActionHolderProvider, historyManagerProvider, appRestarterProvider, chromecastManagerProvider, accountabilityRepositoryProvider, configurationRepositoryProvider, talentFollowAvailabilityProvider, offlineViewingAvailabilityProvider);
  }

  /**
   * Takes ready-made dependencies and the dimensions directly, so MainViewModel can be built
   * without providers. The argument order, with dimensions first, matches the constructor exactly.
   */
  public static MainViewModel newInstance(PrefetchDimensionsModel dimensions, CacheInterface cache,
      AccountManager accountManager, SubscriptionManager inAppPurchaseManager,
      BrandSwitcherInterface brandSwitcher, ScreenDataInterface screenDataManager,
      EpgRepository epgRepository, BookmarkInterface bookmarkManager,
      FavoriteRepository favoriteRepository, FavoritesUiDelegate favoritesDelegate,
      ClassMapHolder pendingActionHolder, HistoryInterface historyManager, AppRestarter appRestarter,
      ChromecastManager chromecastManager, AccountabilityRepository accountabilityRepository,
      ConfigurationRepository configurationRepository,
      TalentFollowAvailability talentFollowAvailability,
      OfflineViewingAvailability offlineViewingAvailability) {
    // Passes every argument unchanged and unchecked, so a null dependency reaches the
    // MainViewModel constructor as is.
    return new MainViewModel(dimensions, cache, accountManager, inAppPurchaseManager, brandSwitcher, screenDataManager, epgRepository, bookmarkManager, favoriteRepository, favoritesDelegate, pendingActionHolder, historyManager, appRestarter, chromecastManager, accountabilityRepository, configurationRepository, talentFollowAvailability, offlineViewingAvailability);
  }
}
