package rbak.dtv.foundation.android.routes.routes

sealed interface Route {

  companion object {
    // Checks whether a route string refers to the route class T
    inline fun <reified T: Route> String.isRouteOfType(): Boolean {
      // Substring test on the full class name, so longer names containing it also match.
      return this.contains(T::class.java.name)
    }
  }
}
