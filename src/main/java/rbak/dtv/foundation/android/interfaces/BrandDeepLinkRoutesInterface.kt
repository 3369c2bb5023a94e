package rbak.dtv.foundation.android.interfaces

/**
 * Brand interface for deep link route patterns.
 * Exposes brand-specific URL patterns for navigation to library routes.
 */
interface BrandDeepLinkRoutesInterface {
    /**
     * Each brand supplies its own details and player patterns for deep-link routing.
     */
    val detailsRoutePattern: String
    val playerRoutePattern: String
}
