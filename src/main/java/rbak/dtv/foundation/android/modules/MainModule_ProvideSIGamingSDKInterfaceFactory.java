/*
 * Supplies an SIGamingSDKInterface by taking an application Context, an AppConfigInterface and an
 * AccountManager from their providers and passing them, in that order, to
 * MainModule.INSTANCE.provideSIGamingSDKInterface. The static create method is the only way to
 * build the factory, since the constructor is private. Each get() resolves the three providers and
 * then goes through the static provide method, which rejects a null result.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.SIGamingSDKInterface;

import unnamed.AccountManager;

public final class MainModule_ProvideSIGamingSDKInterfaceFactory implements Factory<SIGamingSDKInterface> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppConfigInterface> appConfigManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private MainModule_ProvideSIGamingSDKInterfaceFactory(Provider<Context> appContextProvider,
      Provider<AppConfigInterface> appConfigManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MainModule_ProvideSIGamingSDKInterfaceFactory create(
      Provider<Context> appContextProvider, Provider<AppConfigInterface> appConfigManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new MainModule_ProvideSIGamingSDKInterfaceFactory(appContextProvider, appConfigManagerProvider, accountManagerProvider);
  }

  public static SIGamingSDKInterface provideSIGamingSDKInterface(Context appContext,
      AppConfigInterface appConfigManager, AccountManager accountManager) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a caller gets either a real instance or that exception, never null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideSIGamingSDKInterface(appContext, appConfigManager, accountManager));
  }

  @Override
  public SIGamingSDKInterface get() {
    // Java evaluates the arguments left to right, so the context is fetched first and the account
    // manager last. Nothing is stored, so every call runs the module method again.
    return provideSIGamingSDKInterface(appContextProvider.get(), appConfigManagerProvider.get(), accountManagerProvider.get());
  }
}
