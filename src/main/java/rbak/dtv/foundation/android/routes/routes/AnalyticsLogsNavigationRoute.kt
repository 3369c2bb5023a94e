/*
 * Serializable singleton Route; being an object, it carries no navigation arguments.
 */
package rbak.dtv.foundation.android.routes.routes

import kotlinx.serialization.Serializable

@Serializable
object AnalyticsLogsNavigationRoute : Route
