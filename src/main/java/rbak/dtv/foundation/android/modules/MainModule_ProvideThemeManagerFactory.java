/*
 * Supplies the ThemeInterface by fetching a BrandSwitcherInterface from its provider and passing
 * it to MainModule.INSTANCE.provideThemeManager. A null result is turned into a
 * NullPointerException.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.theme.android.interfaces.ThemeInterface;

public final class MainModule_ProvideThemeManagerFactory implements Factory<ThemeInterface> {
  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private MainModule_ProvideThemeManagerFactory(
      Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    this.brandSwitcherProvider = brandSwitcherProvider;
  }

  public static MainModule_ProvideThemeManagerFactory create(
      Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    return new MainModule_ProvideThemeManagerFactory(brandSwitcherProvider);
  }

  public static ThemeInterface provideThemeManager(BrandSwitcherInterface brandSwitcher) {
    // checkNotNullFromProvides throws when the module returns null, so callers of this static
    // entry receive only non-null themes.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideThemeManager(brandSwitcher));
  }

  @Override
  public ThemeInterface get() {
    // The brand switcher is resolved at each call, not when the factory is created.
    return provideThemeManager(brandSwitcherProvider.get());
  }
}
