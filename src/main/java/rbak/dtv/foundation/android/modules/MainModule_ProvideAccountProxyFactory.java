/*
 * Supplies AccountProxy to Dagger by passing a resolved AccountManager to MainModule's
 * provideAccountProxy method. get resolves and delegates on every call and keeps nothing.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.AccountManager;
import unnamed.AccountProxy;

public final class MainModule_ProvideAccountProxyFactory implements Factory<AccountProxy> {
  private final Provider<AccountManager> accountManagerProvider;

  private MainModule_ProvideAccountProxyFactory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AccountProxy get() {
    return provideAccountProxy(accountManagerProvider.get());
  }

  public static MainModule_ProvideAccountProxyFactory create(
      Provider<AccountManager> accountManagerProvider) {
    return new MainModule_ProvideAccountProxyFactory(accountManagerProvider);
  }

  public static AccountProxy provideAccountProxy(AccountManager accountManager) {
    // The module's result is returned as is when it is non-null. A null makes
    // checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideAccountProxy(accountManager));
  }
}
