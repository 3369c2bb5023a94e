/*
 * Keeps two composable lambdas in fixed singleton fields so callers reuse the same instances: one
 * forwards a navigator, a label and an optional saved callback to ContentRestrictionMenuItem, and
 * the other draws a right chevron tinted with the theme's white.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import rbak.account.R
import rbak.theme.android.themes.Theme
import androidx.navigation.NavController as BaseNavigator

object ComposableSingletonsContentRestrictionExternalConfig {

    /**
     * The nullable callback is passed through unchanged, so a null stays null.
     */
    val menuItem: @Composable (BaseNavigator, String, ((String) -> Unit)?) -> Unit =
        { navigator, label, saved ->
            ContentRestrictionMenuItem(navigator, label, saved)
        }

    // Trailing chevron; the passed modifier is not applied
    val chevronIcon: @Composable (Modifier) -> Unit = { iconModifier ->
        Icon(
            painter = painterResource(R.drawable.cosmos_icon_chevron_right),
            contentDescription = null,
            tint = Theme.colors.white1,
        )
    }
}
