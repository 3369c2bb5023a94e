/*
 * Singleton Route object holding no arguments, implementing the Route interface.
 */
package rbak.dtv.foundation.android.routes.routes

object OnboardsNavigationRoute : Route
