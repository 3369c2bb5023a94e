/*
 * Supplies the PinRepositoryInterface for content restriction by passing an ActionsApiClient to
 * MainModule.INSTANCE.provideContentRestrictionPinRepository. Each create() returns a new factory.
 * Each get() resolves the client and calls the module again.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.repository.contentrestriction.PinRepositoryInterface;

import unnamed.ActionsApiClient;

public final class MainModule_ProvideContentRestrictionPinRepositoryFactory implements Factory<PinRepositoryInterface> {
  /**
   * The only dependency; it is read when get() runs, not when the factory is constructed.
   */
  private final Provider<ActionsApiClient> actionsApiClientProvider;

  private MainModule_ProvideContentRestrictionPinRepositoryFactory(
      Provider<ActionsApiClient> actionsApiClientProvider) {
    this.actionsApiClientProvider = actionsApiClientProvider;
  }

  @Override
  public PinRepositoryInterface get() {
    return provideContentRestrictionPinRepository(actionsApiClientProvider.get());
  }

  public static MainModule_ProvideContentRestrictionPinRepositoryFactory create(
      Provider<ActionsApiClient> actionsApiClientProvider) {
    return new MainModule_ProvideContentRestrictionPinRepositoryFactory(actionsApiClientProvider);
  }

  public static PinRepositoryInterface provideContentRestrictionPinRepository(
      ActionsApiClient actionsApiClient) {
    // checkNotNullFromProvides turns a null repository into an immediate NullPointerException
    // instead of passing null to consumers.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideContentRestrictionPinRepository(actionsApiClient));
  }
}
