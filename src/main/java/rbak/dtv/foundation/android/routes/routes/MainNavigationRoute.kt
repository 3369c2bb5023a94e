/*
 * Serializable route whose selected tab index defaults to zero when omitted.
 */
package rbak.dtv.foundation.android.routes.routes

import kotlinx.serialization.Serializable

@Serializable
data class MainNavigationRoute(val selectedTabIndex: Int = 0) : Route
