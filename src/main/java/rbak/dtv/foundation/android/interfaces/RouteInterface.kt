/*
 * Handlers are registered through a mutable-list callback, and route then resolves a Uri to a
 * Route or null.
 */
package rbak.dtv.foundation.android.interfaces

import android.net.Uri
import rbak.dtv.foundation.android.routes.handlers.RouteHandler
import rbak.dtv.foundation.android.routes.routes.Route

interface RouteInterface {
    fun addHandlers(block: (MutableList<RouteHandler>) -> Unit)
    suspend fun route(uri: Uri): Route?
}
