package rbak.account.ui.changepassword

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import unnamed.CountryNavigator
import androidx.navigation.NavBackStackEntry

/**
 * Destination content; the NavBackStackEntry argument is unused, and back pops one entry.
 */
fun changePassword(
    navigator: CountryNavigator
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ChangePasswordScreenRoute(
        onBack = { navigator.popBackStack() }
    )
}
