/*
 * Serializable route carrying a product id, nullable locale, and optional deep link.
 */
package rbak.dtv.foundation.android.routes.routes

import kotlinx.serialization.Serializable

@Serializable
data class DetailsNavigationRoute(
    val productId: String,
    val locale: String?,
    val originalDeepLink: String? = null
) : Route
