/*
 * Builds MobileTopBarViewModel instances for Dagger. create wraps an AccountManager provider in a
 * new factory, and each get call asks that provider for an AccountManager and passes it to
 * newInstance, which calls the view model constructor.
 */
package rbak.dtv.foundation.android.screens.main.mobile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.AccountManager;

public final class MobileTopBarViewModel_Factory implements Factory<MobileTopBarViewModel> {
  private final Provider<AccountManager> accountManagerProvider;

  private MobileTopBarViewModel_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public MobileTopBarViewModel get() {
    // The view model is built anew on every get call; nothing is cached in this factory.
    return newInstance(accountManagerProvider.get());
  }

  public static MobileTopBarViewModel_Factory create(
      Provider<AccountManager> accountManagerProvider) {
    return new MobileTopBarViewModel_Factory(accountManagerProvider);
  }

  public static MobileTopBarViewModel newInstance(AccountManager accountManager) {
    return new MobileTopBarViewModel(accountManager);
  }
}
