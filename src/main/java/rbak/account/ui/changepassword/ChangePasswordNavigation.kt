package rbak.account.ui.changepassword

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import unnamed.CountryNavigator
import unnamed.LifecycleHolder

/**
 * Destination content; the LifecycleHolder argument is unused, and back pops one entry.
 */
fun changePassword(
    navigator: CountryNavigator
): @Composable AnimatedContentScope.(LifecycleHolder) -> Unit = {
    ChangePasswordScreenRoute(
        onBack = { navigator.popBackStack() }
    )
}
