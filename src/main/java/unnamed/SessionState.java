/*
 * Mutable per-session record. It keeps the router helper and source given at construction, a count
 * and a timestamp, and a route state that starts at MediaRouteInfo.INITIAL.
 */
package unnamed;

public final class SessionState {
   public final MediaRouterHelper config;
   public int count;
   public long timestamp;
   public MediaRouteInfo state;
   public final SessionSource source;

   public SessionState(MediaRouterHelper config, SessionSource source) {
      this.config = config;
      this.source = source;
      this.state = MediaRouteInfo.INITIAL;
   }
}
