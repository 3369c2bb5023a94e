/*
 * Builds FavoritesUiDelegate for Dagger from seven dependencies: a favorite repository,
 * FavoritesAvailability, an account manager, a ClassMapHolder, a PendingActionHandler,
 * FavoriteAddEvents and the screen data manager. create stores one provider for each of them. get
 * asks all seven providers for a value on every call and passes the values through newInstance to
 * the constructor, so each get returns a new delegate.
 */
package rbak.dtv.foundation.android.screens.shared.favorites;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;

import unnamed.AccountManager;
import unnamed.ClassMapHolder;
import unnamed.FavoriteRepository;
import unnamed.PendingActionHandler;

public final class FavoritesUiDelegate_Factory implements Factory<FavoritesUiDelegate> {
  private final Provider<FavoriteRepository> favoritesProvider;

  private final Provider<FavoritesAvailability> availabilityProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Supplies the ClassMapHolder that goes into the fourth constructor slot, after the account
   * manager and before the pending action handler.
   */
  private final Provider<ClassMapHolder> pendingActionHolderProvider;

  private final Provider<PendingActionHandler> pendingActionHandlerProvider;

  private final Provider<FavoriteAddEvents> favoriteAddEventsProvider;

  private final Provider<ScreenDataInterface> screenDataManagerProvider;

  private FavoritesUiDelegate_Factory(Provider<FavoriteRepository> favoritesProvider,
      Provider<FavoritesAvailability> availabilityProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<ClassMapHolder> pendingActionHolderProvider,
      Provider<PendingActionHandler> pendingActionHandlerProvider,
      Provider<FavoriteAddEvents> favoriteAddEventsProvider,
      Provider<ScreenDataInterface> screenDataManagerProvider) {
    this.favoritesProvider = favoritesProvider;
    this.availabilityProvider = availabilityProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.pendingActionHolderProvider = pendingActionHolderProvider;
    this.pendingActionHandlerProvider = pendingActionHandlerProvider;
    this.favoriteAddEventsProvider = favoriteAddEventsProvider;
    this.screenDataManagerProvider = screenDataManagerProvider;
  }

  @Override
  public FavoritesUiDelegate get() {
    // The seven providers are asked left to right in constructor order; an exception from any one
    // of them stops the build, and the later providers are not called.
    return newInstance(favoritesProvider.get(), availabilityProvider.get(), accountManagerProvider.get(), pendingActionHolderProvider.get(), pendingActionHandlerProvider.get(), favoriteAddEventsProvider.get(), screenDataManagerProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and get use them; no provider is
   * called until get runs.
   */
  public static FavoritesUiDelegate_Factory create(
      Provider<FavoriteRepository> favoritesProvider,
      Provider<FavoritesAvailability> availabilityProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<ClassMapHolder> pendingActionHolderProvider,
      Provider<PendingActionHandler> pendingActionHandlerProvider,
      Provider<FavoriteAddEvents> favoriteAddEventsProvider,
      Provider<ScreenDataInterface> screenDataManagerProvider) {
    return new FavoritesUiDelegate_Factory(favoritesProvider, availabilityProvider, accountManagerProvider, pendingActionHolderProvider, pendingActionHandlerProvider, favoriteAddEventsProvider, screenDataManagerProvider);
  }

  /**
   * Lets a caller that already holds all seven values build a delegate directly without providers;
   * the arguments go to the constructor unchanged.
   */
  public static FavoritesUiDelegate newInstance(FavoriteRepository favorites,
      FavoritesAvailability availability, AccountManager accountManager,
      ClassMapHolder pendingActionHolder, PendingActionHandler pendingActionHandler,
      FavoriteAddEvents favoriteAddEvents, ScreenDataInterface screenDataManager) {
    return new FavoritesUiDelegate(favorites, availability, accountManager, pendingActionHolder, pendingActionHandler, favoriteAddEvents, screenDataManager);
  }
}
