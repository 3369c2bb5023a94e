package rbak.account.ui.dialog

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog

import unnamed.BaseNavigator
import unnamed.DialogDestination
import unnamed.getViewModel

fun NavGraphBuilder.accountDialog(
    navigator: BaseNavigator,
    onLinkClick: (Boolean, Any?, String, String) -> Unit
) {
    // Every DialogDestination entry lands here; the content shown depends on the type read from
    // that entry.
    dialog<DialogDestination> { backStackEntry ->
        DialogRoute(
            navigator = navigator,
            type = backStackEntry.getViewModel(DialogDestination::class).type,
            onLinkClick = onLinkClick
        )
    }
}
