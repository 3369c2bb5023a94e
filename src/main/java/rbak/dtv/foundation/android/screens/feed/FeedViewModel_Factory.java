/*
 * Builds FeedViewModel instances for Dagger from three providers. create stores the providers
 * without resolving them. Each get call pulls a value from every provider and hands the values to
 * newInstance, which calls the constructor in the same argument order.
 */
package rbak.dtv.foundation.android.screens.feed;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesUiDelegate;

import unnamed.ModuleTracker;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<ScreenDataInterface> screenDataManagerProvider;

  private final Provider<FavoritesUiDelegate> favoritesDelegateProvider;

  private final Provider<ModuleTracker> moduleTrackerProvider;

  private FeedViewModel_Factory(Provider<ScreenDataInterface> screenDataManagerProvider,
      Provider<FavoritesUiDelegate> favoritesDelegateProvider,
      Provider<ModuleTracker> moduleTrackerProvider) {
    this.screenDataManagerProvider = screenDataManagerProvider;
    this.favoritesDelegateProvider = favoritesDelegateProvider;
    this.moduleTrackerProvider = moduleTrackerProvider;
  }

  @Override
  public FeedViewModel get() {
    // Providers are read on every call, in constructor-parameter order. Whether each call gets a
    // new or a shared dependency depends on that provider's own scope.
    return newInstance(screenDataManagerProvider.get(), favoritesDelegateProvider.get(), moduleTrackerProvider.get());
  }

  public static FeedViewModel_Factory create(Provider<ScreenDataInterface> screenDataManagerProvider,
      Provider<FavoritesUiDelegate> favoritesDelegateProvider,
      Provider<ModuleTracker> moduleTrackerProvider) {
    return new FeedViewModel_Factory(screenDataManagerProvider, favoritesDelegateProvider, moduleTrackerProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the view model without any
   * providers.
   */
  public static FeedViewModel newInstance(ScreenDataInterface screenDataManager,
      FavoritesUiDelegate favoritesDelegate, ModuleTracker moduleTracker) {
    return new FeedViewModel(screenDataManager, favoritesDelegate, moduleTracker);
  }
}
