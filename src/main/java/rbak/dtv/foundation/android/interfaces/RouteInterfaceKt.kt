/*
 * Compose local for the route manager. Reading it when none is provided throws
 * IllegalStateException.
 */
package rbak.dtv.foundation.android.interfaces

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalRouteManager: ProvidableCompositionLocal<RouteInterface> =
        staticCompositionLocalOf<RouteInterface> { error("No RouteManager provided") }
