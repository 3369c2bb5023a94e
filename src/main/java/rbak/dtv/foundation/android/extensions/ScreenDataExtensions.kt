/*
 * Extension functions turn a ScreenData into values the UI needs (analytics name, title, test
 * identifier, icon and icon background color) and turn a list of screens into the deep-link route
 * handlers. routeHandlers builds the handler list in three steps. First comes one MainRouteHandler
 * for menu screens, then one handler per hidden screen that has deep links, then one
 * SearchRouteHandler per search screen. Main and search handlers are keyed by screen positions,
 * but each counts positions differently, as noted below.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import rbak.dtv.foundation.android.models.enums.ScreenName
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.routes.handlers.AccountRouteHandler
import rbak.dtv.foundation.android.routes.handlers.DetailsRouteHandler
import rbak.dtv.foundation.android.routes.handlers.InteractiveRouteHandler
import rbak.dtv.foundation.android.routes.handlers.MainRouteHandler
import rbak.dtv.foundation.android.routes.handlers.OnboardsRouteHandler
import rbak.dtv.foundation.android.routes.handlers.RouteHandler
import rbak.dtv.foundation.android.routes.handlers.SearchRouteHandler
import unnamed.ScreenType
import timber.log.Timber

/**
 * A missing analyticsName maps to ScreenName.UNKNOWN instead of failing.
 */
@Composable
fun ScreenData.analyticsScreenName() =
    analyticsName?.let { ScreenName.STATIC(it) } ?: ScreenName.UNKNOWN

/**
 * The title is resolved through titleKey when one is set, and otherwise titleFallback is used; a
 * screen with neither throws IllegalStateException.
 */
@Composable
fun ScreenData.title(): String =
    titleKey
        ?.let { key ->
            stringResourceByKey(key)
        }
        ?: titleFallback
        ?: throw IllegalStateException("Title must be provided for screen: $this")

@Composable
fun ScreenData.uiTestIdentifier(): UITestIdentifiers =
    analyticsName
        ?.let { UITestIdentifiers.Dynamic(it) }
        ?: UITestIdentifiers.Unknown

/**
 * Returns null and logs an error when iconKey is absent or its drawable id fails the hasResource
 * check; screenName is used only in that log message.
 */
@Composable
fun ScreenData.getIcon(screenName: String): Painter? {
    val context = LocalContext.current
    val resources = context.resources
    // The hasResource check runs before painterResource, so painterResource is reached only with
    // an id that passed the check.
    val resourceId = iconKey?.let { it.drawableResourceId }
        ?.takeIf { resourceId ->
            resources.hasResource(resourceId)
        }
    if (resourceId == null) {
        Timber.e("Invalid icon key $iconKey for screen $screenName")
        return null
    }
    return painterResource(id = resourceId)
}

/**
 * iconBackgroundColor is stored without the leading '#', so "FF0000" becomes "#FF0000", which is
 * opaque red; a string parseColor cannot read makes it throw IllegalArgumentException.
 */
fun ScreenData.getIconBackgroundColor(): Color? {
    return iconBackgroundColor?.let { color ->
        Color(android.graphics.Color.parseColor("#$color"))
    }
}

/**
 * Joins a screen's several deep-link routes into one pattern, so the routes ["a", "b"] become
 * "a|b".
 */
private const val SEPARATOR = "|"

/**
 * Creates a [MainRouteHandler] from a list of [ScreenData] items.
 *
 * @param screenData List of screen data to be processed.
 * @return A [MainRouteHandler] with a map of screen indices to route patterns.
 */
private fun createMainRouteHandler(screenData: List<ScreenData>): MainRouteHandler =
    MainRouteHandler(
        screenData
            .filter { it.showMenuItem == true }
            .withIndex()
            .associate {
                // The index counts only menu screens, so for [menu A, hidden B, menu C], screen C
                // gets index 1. A null showMenuItem excludes a screen both here and from the
                // hidden-screen handlers.
                it.index to it.value.deepLinkRoutes.toSet()
            },
    )

/**
 * Creates a list of [RouteHandler] instances from a list of [ScreenData] items.
 *
 * @param screenData List of screen data to be processed.
 * @return List of [RouteHandler] instances.
 */
private fun createOtherRouteHandlers(screenData: List<ScreenData>): List<RouteHandler> =
    screenData
        .filter { it.showMenuItem == false && it.deepLinkRoutes.isNotEmpty() }
        .mapNotNull { screen ->
            when (screen.type) {
                // FEED and DETAIL screens share DetailsRouteHandler, while unlisted types map to
                // null and are dropped by mapNotNull.
                ScreenType.FEED,
                ScreenType.DETAIL,
                ->
                    DetailsRouteHandler(
                        screen.deepLinkRoutes.joinToString(
                            SEPARATOR,
                        ),
                    )
                ScreenType.ACCOUNT ->
                    AccountRouteHandler(
                        screen.deepLinkRoutes.joinToString(
                            SEPARATOR,
                        ),
                    )
                ScreenType.INTERACTIVE ->
                    InteractiveRouteHandler(
                        screen.deepLinkRoutes.joinToString(
                            SEPARATOR,
                        ),
                    )
                ScreenType.ONBOARDS ->
                    OnboardsRouteHandler(
                        screen.deepLinkRoutes.joinToString(
                            SEPARATOR,
                        ),
                    )
                else -> null
            }
        }

/**
 * Creates a list of [RouteHandler] instances from a list of [ScreenData] items.
 *
 * @return List of [RouteHandler] instances.
 */
fun List<ScreenData>.routeHandlers(): List<RouteHandler> =
    createMainRouteHandler(this)
        .let { mainRouteHandler ->
            val otherRouteHandlers = createOtherRouteHandlers(this)
            // The main handler always comes first, followed by the hidden-screen handlers and then
            // the search handlers.
            listOf<RouteHandler>(mainRouteHandler) + otherRouteHandlers
        }
        .let { partialHandlers ->
            val searchRouteHandler = searchRouteHandler()
            partialHandlers + searchRouteHandler
        }

/**
 * Unlike the main handler, the index here is the position in the full list, so for [menu A, hidden
 * B, search C], the search handler gets index 2.
 */
private fun List<ScreenData>.searchRouteHandler(): List<RouteHandler> =
    withIndex()
        .filter { it.value.type == ScreenType.SEARCH }
        .map { SearchRouteHandler(it.index) }
