/*
 * Serializable Route value pairing a title with a URL.
 */
package rbak.dtv.foundation.android.routes.routes

import kotlinx.serialization.Serializable

@Serializable
data class WebsiteNavigationRoute(val title: String, val url: String): Route
