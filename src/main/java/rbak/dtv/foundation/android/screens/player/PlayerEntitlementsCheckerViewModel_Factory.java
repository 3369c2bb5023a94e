/*
 * Builds PlayerEntitlementsCheckerViewModel instances for Dagger from a detail-rails use case
 * provider and an age band repository provider; create() wraps the providers, and each get()
 * resolves both and passes them through newInstance() to the constructor.
 */
package rbak.dtv.foundation.android.screens.player;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.domain.GetDetailRailsUseCase;

import unnamed.AgeBandRepository;

public final class PlayerEntitlementsCheckerViewModel_Factory implements Factory<PlayerEntitlementsCheckerViewModel> {
  /**
   * Supplies the GetDetailRailsUseCase handed to each new view model.
   */
  private final Provider<GetDetailRailsUseCase> getDetailRailsProvider;

  /**
   * Supplies the AgeBandRepository handed to each new view model.
   */
  private final Provider<AgeBandRepository> ageBandRepositoryProvider;

  /**
   * Private, so a factory is only obtained through create().
   */
  private PlayerEntitlementsCheckerViewModel_Factory(
      Provider<GetDetailRailsUseCase> getDetailRailsProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider) {
    this.getDetailRailsProvider = getDetailRailsProvider;
    this.ageBandRepositoryProvider = ageBandRepositoryProvider;
  }

  @Override
  public PlayerEntitlementsCheckerViewModel get() {
    // Both providers are read on every call, and newInstance() always constructs anew, so each
    // get() returns a new view model.
    return newInstance(getDetailRailsProvider.get(), ageBandRepositoryProvider.get());
  }

  public static PlayerEntitlementsCheckerViewModel_Factory create(
      Provider<GetDetailRailsUseCase> getDetailRailsProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider) {
    return new PlayerEntitlementsCheckerViewModel_Factory(getDetailRailsProvider, ageBandRepositoryProvider);
  }

  /**
   * Static, so code already holding both dependencies can build the view model without a factory.
   */
  public static PlayerEntitlementsCheckerViewModel newInstance(GetDetailRailsUseCase getDetailRails,
      AgeBandRepository ageBandRepository) {
    return new PlayerEntitlementsCheckerViewModel(getDetailRails, ageBandRepository);
  }
}
