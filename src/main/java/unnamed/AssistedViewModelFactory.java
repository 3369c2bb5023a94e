/*
 * Supplies MainViewModel's assisted factory: the caller passes only the prefetch dimensions, and
 * every other constructor argument is filled in here. Most dependencies come from the application
 * component's providers. The favorites UI delegate comes from the view model component's module.
 * Both are reached through one shared switching provider.
 */
package unnamed;

import rbak.dtv.foundation.android.core.downloads.OfflineViewingAvailability;
import rbak.dtv.foundation.android.interfaces.BookmarkInterface;
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.HistoryInterface;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel;
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository;
import rbak.dtv.foundation.android.screens.main.MainViewModel;
import rbak.dtv.foundation.android.screens.main.MainViewModel_Factory;
import rbak.dtv.foundation.android.screens.shared.favorites.TalentFollowAvailability;

/**
 * The assisted factory of MainViewModel (view model component binding 55): builds the view model for the given
 * dimensions with the rest of its dependencies from the application and view model components.
 */
public final class AssistedViewModelFactory implements MainViewModel.Factory {
  /**
   * Both scopes are reached through this: its component field is the application component, and
   * its module field belongs to the view model component.
   */
  private final ViewModelFactory switchingProvider;

  public AssistedViewModelFactory(ViewModelFactory switchingProvider) {
    this.switchingProvider = switchingProvider;
  }

  @Override
  public MainViewModel create(PrefetchDimensionsModel dimensions) {
    // The component is read afresh on each create call rather than copied into a field of this
    // factory.
    ApplicationComponentImpl component = switchingProvider.component;
    // The arguments must follow the order newInstance takes them in. The casts narrow what the
    // providers return to the declared parameter types, and the delegate is built by a new
    // createFavoritesUiDelegate call on every create.
    return MainViewModel_Factory.newInstance(dimensions,
        (CacheInterface) component.cacheProvider.get(),
        component.accountManagerProvider.get(),
        (SubscriptionManager) component.subscriptionManagerProvider.get(),
        component.brandSwitcherProvider.get(),
        (ScreenDataInterface) component.screenDataProvider.get(),
        (EpgRepository) component.epgRepositoryProvider.get(),
        (BookmarkInterface) component.bookmarkProvider.get(),
        (FavoriteRepository) component.favoriteRepository.get(),
        switchingProvider.module.createFavoritesUiDelegate(),
        (ClassMapHolder) component.classMapHolder.get(),
        (HistoryInterface) component.historyProvider.get(),
        (AppRestarter) component.appRestarterProvider.get(),
        (ChromecastManager) component.chromecastManagerProvider.get(),
        component.accountabilityRepositoryProvider.get(),
        (ConfigurationRepository) component.configurationRepositoryProvider.get(),
        (TalentFollowAvailability) component.talentFollowAvailabilityProvider.get(),
        (OfflineViewingAvailability) component.offlineViewingAvailabilityProvider.get());
  }
}
