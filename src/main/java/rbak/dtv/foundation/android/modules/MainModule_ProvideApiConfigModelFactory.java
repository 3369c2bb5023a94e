/*
 * Supplies RailConfig to Dagger by passing a resolved BrandSwitcherInterface to MainModule's
 * provideApiConfigModel method. Each get() resolves the brand switcher and delegates again, so no
 * RailConfig is held here.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;

import unnamed.RailConfig;

public final class MainModule_ProvideApiConfigModelFactory implements Factory<RailConfig> {
  private final Provider<BrandSwitcherInterface> brandSwitcherManagerProvider;

  private MainModule_ProvideApiConfigModelFactory(
      Provider<BrandSwitcherInterface> brandSwitcherManagerProvider) {
    this.brandSwitcherManagerProvider = brandSwitcherManagerProvider;
  }

  @Override
  public RailConfig get() {
    return provideApiConfigModel(brandSwitcherManagerProvider.get());
  }

  public static MainModule_ProvideApiConfigModelFactory create(
      Provider<BrandSwitcherInterface> brandSwitcherManagerProvider) {
    return new MainModule_ProvideApiConfigModelFactory(brandSwitcherManagerProvider);
  }

  public static RailConfig provideApiConfigModel(BrandSwitcherInterface brandSwitcherManager) {
    // A null RailConfig from the module is rejected with NullPointerException and is never
    // injected.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideApiConfigModel(brandSwitcherManager));
  }
}
