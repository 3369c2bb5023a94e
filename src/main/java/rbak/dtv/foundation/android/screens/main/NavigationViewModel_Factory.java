/*
 * Builds NavigationViewModel from a single AccountManager provider. create stores the provider,
 * and each get resolves it and passes the result to newInstance, which calls the constructor.
 */
package rbak.dtv.foundation.android.screens.main;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.AccountManager;

public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  private final Provider<AccountManager> accountManagerProvider;

  private NavigationViewModel_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public NavigationViewModel get() {
    // The provider is read on every get, not once at creation.
    return newInstance(accountManagerProvider.get());
  }

  public static NavigationViewModel_Factory create(
      Provider<AccountManager> accountManagerProvider) {
    return new NavigationViewModel_Factory(accountManagerProvider);
  }

  public static NavigationViewModel newInstance(AccountManager accountManager) {
    return new NavigationViewModel(accountManager);
  }
}
