package rbak.dtv.foundation.android.routes.handlers

import android.net.Uri

import rbak.dtv.foundation.android.extensions.getValue
import rbak.dtv.foundation.android.routes.routes.Route

abstract class ProductRouteHandler : RouteHandler {
    /**
     * Lazy because contentTypePattern is overridden in subclass constructors, which have not yet
     * run while this base class initializes.
     */
    private val appSchemaRegex by lazy {
        val routePattern = "^\\w+://($contentTypePattern)/(?<$CONTENT_ID_GROUP>[\\w-:]+)$"
        Regex(routePattern)
    }
    private val pathRegex by lazy {
        // Example: "/en-us/videos/abc/extra" with pattern "videos" gives locale "en-us" and id
        // "abc"; trailing segments are dropped.
        val routePattern = "^/(?<$LOCALE_GROUP>[\\w-]+)/($contentTypePattern)/(?<$CONTENT_ID_GROUP>[\\w-:]+)(/[\\w-:]+)*$"
        Regex(routePattern)
    }

    override operator fun invoke(uri: Uri): Route? {
        val appSchemaMatchResult = appSchemaRegex.find(uri.toString())
        return extractContentIdAndCreateRoute(
            matchResult = appSchemaMatchResult,
            hasLocale = false,
            originalDeepLink = uri.toString()
        ) ?: extractContentIdAndCreateRoute(
            matchResult = pathRegex.find(uri.path ?: ""),
            hasLocale = true,
            originalDeepLink = uri.toString()
        )
    }

    private fun extractContentIdAndCreateRoute(
        matchResult: MatchResult?,
        hasLocale: Boolean,
        originalDeepLink:String,
    ): Route? {
        return matchResult?.groups?.let { groups ->
            groups.getValue(CONTENT_ID_GROUP, CONTENT_ID_GROUP_INDEX)?.let { contentId ->
                createRoute(
                    contentId = contentId,
                    locale = if (hasLocale) groups.getValue(LOCALE_GROUP, LOCALE_GROUP_INDEX) else null,
                    originalDeepLink = originalDeepLink,
                )
            }
        }
    }

    abstract val contentTypePattern: String
    abstract fun createRoute(contentId: String, locale: String?, originalDeepLink: String): Route
}

private const val CONTENT_ID_GROUP = "contentId"
private const val LOCALE_GROUP = "locale"

private const val CONTENT_ID_GROUP_INDEX = -1
private const val LOCALE_GROUP_INDEX = 1
