package unnamed

import androidx.navigation.NavController
import kotlin.reflect.KClass
import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute

/**
 * The destination a playback deep link leaves before its content opens elsewhere: the player
 * deep-link route that hosts the entitlement check.
 */
val PopTargetRoute: KClass<PlayerNavigationRoute> = PlayerNavigationRoute::class

/** Pops the back stack down to the topmost entry of [route], that entry too when [inclusive]. */
fun NavController.popTo(route: KClass<*>, inclusive: Boolean): Boolean = popBackStack(route, inclusive)
