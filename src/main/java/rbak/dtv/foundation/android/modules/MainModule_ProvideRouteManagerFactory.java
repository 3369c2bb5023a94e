/*
 * Supplies the RouteInterface by giving MainModule.INSTANCE the whole Set of RouteHandler values
 * from one provider.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import rbak.dtv.foundation.android.interfaces.RouteInterface;
import rbak.dtv.foundation.android.routes.handlers.RouteHandler;

public final class MainModule_ProvideRouteManagerFactory implements Factory<RouteInterface> {
  /**
   * One provider yields the full set at once, so the module method sees all handlers together
   * rather than one at a time; an empty set is passed through as it is.
   */
  private final Provider<Set<RouteHandler>> routeHandlersProvider;

  private MainModule_ProvideRouteManagerFactory(Provider<Set<RouteHandler>> routeHandlersProvider) {
    this.routeHandlersProvider = routeHandlersProvider;
  }

  @Override
  public RouteInterface get() {
    return provideRouteManager(routeHandlersProvider.get());
  }

  public static MainModule_ProvideRouteManagerFactory create(
      Provider<Set<RouteHandler>> routeHandlersProvider) {
    return new MainModule_ProvideRouteManagerFactory(routeHandlersProvider);
  }

  /**
   * A null from the module becomes NullPointerException; the set argument itself is passed on
   * without any check.
   */
  public static RouteInterface provideRouteManager(Set<RouteHandler> routeHandlers) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideRouteManager(routeHandlers));
  }
}
