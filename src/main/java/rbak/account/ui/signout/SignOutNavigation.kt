/*
 * Navigation entry for the sign-out screen: back pops the nav stack, and a completed sign-out
 * calls onFinish.
 */
package rbak.account.ui.signout

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun AnimatedContentScope.signOut(
    navigator: NavController,
    onFinish: () -> Unit,
) {
    SignOutScreenRoute(
        onBack = { navigator.popBackStack() },
        onSignedOut = onFinish,
    )
}
