package rbak.account.ui.signout

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import unnamed.CountryNavigator

/**
 * Back pops the navigator; a finished sign-out calls onFinish and never pops here.
 */
@Composable
fun AnimatedContentScope.signOut(
    navigator: CountryNavigator,
    onFinish: () -> Unit,
) {
    SignOutScreenRoute(
        onBack = { navigator.popBackStack() },
        onSignedOut = onFinish,
    )
}
