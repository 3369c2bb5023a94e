/*
 * Supplies the RouteHandler for details routes by passing a BrandSwitcherInterface to
 * MainModule.INSTANCE.provideDetailsRouteHandler. The factory is built only through create() and
 * resolves the brand switcher on each get(), so no handler is cached here.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.routes.handlers.RouteHandler;

public final class MainModule_ProvideDetailsRouteHandlerFactory implements Factory<RouteHandler> {
  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private MainModule_ProvideDetailsRouteHandlerFactory(
      Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    this.brandSwitcherProvider = brandSwitcherProvider;
  }

  @Override
  public RouteHandler get() {
    // The brand switcher is resolved before the module call, so a failure there means no handler
    // is built.
    return provideDetailsRouteHandler(brandSwitcherProvider.get());
  }

  public static MainModule_ProvideDetailsRouteHandlerFactory create(
      Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    return new MainModule_ProvideDetailsRouteHandlerFactory(brandSwitcherProvider);
  }

  public static RouteHandler provideDetailsRouteHandler(
      BrandSwitcherInterface brandSwitcherInterface) {
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideDetailsRouteHandler(brandSwitcherInterface));
  }
}
