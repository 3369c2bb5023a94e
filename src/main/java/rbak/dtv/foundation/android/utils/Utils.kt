/*
 * Compose and numeric helpers: one reads the navigation back stack to tell whether the player
 * screen is on top, the other turns a whole-number percentage into a clamped fraction.
 */
package rbak.dtv.foundation.android.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import unnamed.PlayerNavigatorImpl

@Composable
fun isPlayerShowing(navController: NavController): Boolean {
    // Observing the back stack as state makes callers recompose whenever navigation changes.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()

    // A missing entry or destination yields false.
    return currentBackStackEntry?.destination?.let {
        it.route == PlayerNavigatorImpl.PLAYER_ROUTE
    } ?: false
}

/**
 * Divides by 100, then clamps: 42 gives 0.42, 150 gives 1.0 and -5 gives 0.0.
 */
fun Int.toPercentageFloat(): Float = (this.toFloat() / 100f).coerceIn(0f, 1f)
