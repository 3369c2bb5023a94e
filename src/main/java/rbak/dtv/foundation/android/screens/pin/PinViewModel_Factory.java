/*
 * Builds PinViewModel instances for Dagger from a PIN repository provider and an account manager
 * provider; create() wraps them, and each get() resolves both and passes them through
 * newInstance() to the constructor.
 */
package rbak.dtv.foundation.android.screens.pin;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.repository.contentrestriction.PinRepositoryInterface;

import unnamed.AccountManager;

public final class PinViewModel_Factory implements Factory<PinViewModel> {
  private final Provider<PinRepositoryInterface> pinRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Private, so a factory is only obtained through create().
   */
  private PinViewModel_Factory(Provider<PinRepositoryInterface> pinRepositoryProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.pinRepositoryProvider = pinRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public PinViewModel get() {
    // Providers are read on every call, and newInstance() always constructs anew, so each get()
    // yields a new view model.
    return newInstance(pinRepositoryProvider.get(), accountManagerProvider.get());
  }

  public static PinViewModel_Factory create(
      Provider<PinRepositoryInterface> pinRepositoryProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new PinViewModel_Factory(pinRepositoryProvider, accountManagerProvider);
  }

  /**
   * Static, so a caller holding both dependencies can build the view model without a factory.
   */
  public static PinViewModel newInstance(PinRepositoryInterface pinRepository,
      AccountManager accountManager) {
    return new PinViewModel(pinRepository, accountManager);
  }
}
