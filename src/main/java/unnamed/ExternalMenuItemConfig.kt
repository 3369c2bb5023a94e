package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

/**
 * Pairs a menu item with the function used to build its navigation.
 */
data class ExternalMenuItemConfig(
    val navBuilder: DispatchFunction,
    val menuItem: NavigationMenuItem,
)

/** Adds the destinations of an external menu item to the app's navigation graph. */
typealias DispatchFunction = (NavGraphBuilder, NavController) -> Unit

/**
 * Draws an external menu item in the account settings: the navigator to open its destination
 * with, the title of the focused row (TV) and what to call when this row takes the focus.
 */
typealias NavigationMenuItem = @Composable (NavController, String?, ((String) -> Unit)?) -> Unit
