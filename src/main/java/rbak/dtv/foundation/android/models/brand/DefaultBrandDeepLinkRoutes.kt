/*
 * Regular-expression alternations that name the route segments leading to detail screens and to
 * the player. "(s)?" accepts both forms, such as show and shows.
 */
package rbak.dtv.foundation.android.models.brand

import rbak.dtv.foundation.android.interfaces.BrandDeepLinkRoutesInterface

object DefaultBrandDeepLinkRoutes : BrandDeepLinkRoutesInterface {
    override val detailsRoutePattern: String =
        "show(s)?|stop(s)?|event(s)?|channel(s)?|event-series|live|page"

    override val playerRoutePattern: String =
        "video(s)?|episode(s)?|recap-videos|trailer-videos|clip|live_program|videos360|film(s)?"
}
