package rbak.account.ui.changepassword

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Destination content; the NavBackStackEntry argument is unused, and back pops one entry.
 */
fun changePassword(
    navigator: NavController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ChangePasswordScreenRoute(
        onBack = { navigator.popBackStack() }
    )
}
