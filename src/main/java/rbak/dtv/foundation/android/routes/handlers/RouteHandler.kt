/*
 * Contract for deep-link handlers: map a URI to a route, or null.
 */
package rbak.dtv.foundation.android.routes.handlers

import android.net.Uri

import rbak.dtv.foundation.android.routes.routes.Route

interface RouteHandler {
    operator fun invoke(uri: Uri): Route?
}
