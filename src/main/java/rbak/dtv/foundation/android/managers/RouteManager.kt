/*
 * Resolves a Uri to a Route by asking the registered handlers in order and caching each answer per
 * Uri, including the case where no handler matches.
 */
package rbak.dtv.foundation.android.managers

import android.net.Uri

import java.util.Optional
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.optionals.getOrNull

import rbak.dtv.foundation.android.interfaces.RouteInterface
import rbak.dtv.foundation.android.routes.handlers.RouteHandler
import rbak.dtv.foundation.android.routes.routes.Route

class RouteManager : RouteInterface {
    private val handlers: MutableList<RouteHandler> = mutableListOf()
    /**
     * Values are wrapped in Optional because ConcurrentHashMap rejects nulls, which lets a miss be
     * cached as well.
     */
    private val cache = ConcurrentHashMap<Uri, Optional<Route>>()

    override fun addHandlers(block: (MutableList<RouteHandler>) -> Unit) {
        block(handlers)
    }

    /**
     * Cached results are kept, so handlers added later never affect a Uri that was already routed.
     */
    override suspend fun route(uri: Uri): Route? = cache.getOrPut(uri) {
        var route: Route? = null
        for (handler in handlers) {
            route = handler(uri)
            if (route != null) {
                break
            }
        }
        Optional.ofNullable(route)
    }.getOrNull()
}
