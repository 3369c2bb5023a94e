/*
 * Supplies the EntitlementRepoConfigProvider by handing a BrandSwitcherInterface to
 * MainModule.INSTANCE.provideEntitlementRepoConfigProvider. create() is the only way to build the
 * factory. Each get() resolves the brand switcher again and calls the module.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;

import unnamed.EntitlementRepoConfigProvider;

public final class MainModule_ProvideEntitlementRepoConfigProviderFactory implements Factory<EntitlementRepoConfigProvider> {
  /**
   * The same BrandSwitcherInterface type that the details route handler factory consumes; it is
   * resolved only when get() runs.
   */
  private final Provider<BrandSwitcherInterface> brandSwitcherManagerProvider;

  private MainModule_ProvideEntitlementRepoConfigProviderFactory(
      Provider<BrandSwitcherInterface> brandSwitcherManagerProvider) {
    this.brandSwitcherManagerProvider = brandSwitcherManagerProvider;
  }

  @Override
  public EntitlementRepoConfigProvider get() {
    // The brand switcher is fetched first, and if its provider throws, the module is never called.
    return provideEntitlementRepoConfigProvider(brandSwitcherManagerProvider.get());
  }

  public static MainModule_ProvideEntitlementRepoConfigProviderFactory create(
      Provider<BrandSwitcherInterface> brandSwitcherManagerProvider) {
    return new MainModule_ProvideEntitlementRepoConfigProviderFactory(brandSwitcherManagerProvider);
  }

  public static EntitlementRepoConfigProvider provideEntitlementRepoConfigProvider(
      BrandSwitcherInterface brandSwitcherInterface) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideEntitlementRepoConfigProvider(brandSwitcherInterface));
  }
}
