/*
 * Supplies an AuthInfoProvider that MainModule.INSTANCE builds from one AccountManager. create
 * stores the AccountManager Provider, and get() resolves it and calls provideAuthInfoProvider.
 * That method passes the module's result through a non-null check, which throws a
 * NullPointerException instead of returning null. No instance is kept, so each get() calls the
 * module again.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.AuthInfoProvider;
import unnamed.AccountManager;

public final class MainModule_ProvideAuthInfoProviderFactory implements Factory<AuthInfoProvider> {
  private final Provider<AccountManager> accountManagerProvider;

  private MainModule_ProvideAuthInfoProviderFactory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AuthInfoProvider get() {
    return provideAuthInfoProvider(accountManagerProvider.get());
  }

  public static MainModule_ProvideAuthInfoProviderFactory create(
      Provider<AccountManager> accountManagerProvider) {
    return new MainModule_ProvideAuthInfoProviderFactory(accountManagerProvider);
  }

  public static AuthInfoProvider provideAuthInfoProvider(AccountManager accountManager) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideAuthInfoProvider(accountManager));
  }
}
