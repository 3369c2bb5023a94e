/*
 * Supplies a RouteHandler built from a BrandSwitcherInterface; get() resolves the brand-switcher
 * provider and delegates to MainModule.INSTANCE, rejecting a null result.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.routes.handlers.RouteHandler;

public final class MainModule_ProvidePlayerRouteHandlerFactory implements Factory<RouteHandler> {
  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private MainModule_ProvidePlayerRouteHandlerFactory(
      Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    this.brandSwitcherProvider = brandSwitcherProvider;
  }

  @Override
  public RouteHandler get() {
    // The brand switcher is resolved on every call, so each RouteHandler is built with whatever
    // the provider returns at that moment.
    return providePlayerRouteHandler(brandSwitcherProvider.get());
  }

  public static MainModule_ProvidePlayerRouteHandlerFactory create(
      Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    return new MainModule_ProvidePlayerRouteHandlerFactory(brandSwitcherProvider);
  }

  public static RouteHandler providePlayerRouteHandler(BrandSwitcherInterface brandSwitcher) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.providePlayerRouteHandler(brandSwitcher));
  }
}
