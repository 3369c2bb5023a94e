/*
 * Adds a dialog destination, keyed by the DialogDestination route type, to a navigation graph, and
 * hands the decoded dialog type to DialogRoute.
 */
package rbak.account.ui.dialog

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog

import androidx.navigation.NavController
import unnamed.DialogDestination
import androidx.navigation.toRoute

fun NavGraphBuilder.accountDialog(
    navigator: NavController,
    onLinkClick: (Boolean, Any?, String, String) -> Unit
) {
    // toRoute rebuilds the typed DialogDestination from the back-stack entry's arguments, and its
    // type field picks the dialog.
    dialog<DialogDestination> { backStackEntry ->
        DialogRoute(
            navigator = navigator,
            type = backStackEntry.toRoute<DialogDestination>().type,
            onLinkClick = onLinkClick
        )
    }
}
