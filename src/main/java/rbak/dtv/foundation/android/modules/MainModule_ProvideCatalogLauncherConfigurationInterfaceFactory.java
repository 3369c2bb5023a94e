/*
 * Supplies the CatalogLauncherConfigurationInterface from the Amazon catalog launcher package,
 * which MainModule.INSTANCE builds from a single AccountManager. get() resolves the stored
 * AccountManager Provider and calls the static provideCatalogLauncherConfigurationInterface. That
 * method returns the module's result after a non-null check that throws a NullPointerException on
 * null.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.catalog.launcher.interfaces.CatalogLauncherConfigurationInterface;

import unnamed.AccountManager;

public final class MainModule_ProvideCatalogLauncherConfigurationInterfaceFactory implements Factory<CatalogLauncherConfigurationInterface> {
  private final Provider<AccountManager> accountManagerProvider;

  private MainModule_ProvideCatalogLauncherConfigurationInterfaceFactory(
      Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public CatalogLauncherConfigurationInterface get() {
    // No instance is kept, so each get() repeats both the AccountManager lookup and the module
    // call.
    return provideCatalogLauncherConfigurationInterface(accountManagerProvider.get());
  }

  public static MainModule_ProvideCatalogLauncherConfigurationInterfaceFactory create(
      Provider<AccountManager> accountManagerProvider) {
    return new MainModule_ProvideCatalogLauncherConfigurationInterfaceFactory(accountManagerProvider);
  }

  public static CatalogLauncherConfigurationInterface provideCatalogLauncherConfigurationInterface(
      AccountManager accountManager) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideCatalogLauncherConfigurationInterface(accountManager));
  }
}
