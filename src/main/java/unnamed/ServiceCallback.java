package unnamed;

/** No cast device: the placeholder the cast views start with. */
public final class ServiceCallback extends CastDevice2 {

  public ServiceCallback(androidx.mediarouter.media.MediaRouter.RouteInfo route) {
    super(route);
  }
}
