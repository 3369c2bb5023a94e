/*
 * Singleton Route object without arguments, so all references share one instance.
 */
package rbak.dtv.foundation.android.routes.routes

object InteractiveNavigationRoute : Route
