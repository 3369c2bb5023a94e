/*
 * Holds two regular-expression alternations of URL path words for the routes interface; plural
 * forms are optional through the (s)? groups.
 */
package rbak.dtv.foundation.android.models.brand

import rbak.dtv.foundation.android.interfaces.BrandDeepLinkRoutesInterface

object BrandDeepLinkRoutes : BrandDeepLinkRoutesInterface {

    override val playerRoutePattern: String = "video(s)?|episode(s)?|recap-videos|trailer-videos|clip|live_program|videos360"
    override val detailsRoutePattern: String = "film(s)?|show(s)?|stop(s)?|event(s)?|channel(s)?|event-series|live|page"
}
