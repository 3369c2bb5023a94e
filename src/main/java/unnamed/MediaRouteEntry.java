/*
 * Pairs a platform MediaRouter route with its id, both fixed at construction; route stays null
 * until it is assigned.
 */
package unnamed;

import android.media.MediaRouter;

public final class MediaRouteEntry {
    public final MediaRouter.RouteInfo routeInfo;
    public final String routeId;
    public MediaRoute route;

    public MediaRouteEntry(MediaRouter.RouteInfo routeInfo, String routeId) {
        this.routeInfo = routeInfo;
        this.routeId = routeId;
    }

}
