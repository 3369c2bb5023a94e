/*
 * Composable entry point for the game screen. It reads environment, app version and locale from
 * AppInfo.values, falling back to defaults when a key is missing. It passes them, with the
 * caller's debug flag, preselection flag and margins, to AppContextProvider.provide. It then
 * renders AppNavigation inside a ThemeProvider built from the config's theme and drawables.
 * LaunchCoreGame forwards its arguments to CoreGame.
 */
package com.brarito.core.mol

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.brarito.core.mol.navigation.AppNavigation
import com.brarito.core.theme.provider.ThemeProvider
import unnamed.AppContextProvider
import unnamed.AppInfo
import unnamed.GameConfig

@Composable
fun CoreGame(
    bundle: Bundle? = null,
    config: GameConfig,
    isDebug: Boolean,
    preselectFirstView: Boolean = false,
    margin: Dp = 0.dp,
    marginTop: Dp = 0.dp,
) {
    // Remembered so the same controller and its back stack survive recomposition.
    val navController = rememberNavController()

    val environment = AppInfo.values["environment"]
        ?: run {
            ""
        }
    // A missing app_version key yields "1.0.0"; a missing locale key yields "en".
    val appVersion = AppInfo.values["app_version"]
        ?: run {
            "1.0.0"
        }
    val locale = AppInfo.values["locale"] ?: run {
        "en"
    }

    // This call sits in the composable body, not in an effect, so it runs again on every
    // recomposition.
    AppContextProvider.provide(
        environment = environment,
        appVersion = appVersion,
        locale = locale,
        analyticsContext = AppContextProvider.analyticsContext(),
        isDebug = isDebug,
        preselectFirstView = preselectFirstView,
        margin = margin,
        marginTop = marginTop,
    )

    ThemeProvider(
        config.theme,
        config.drawables
    ) {
        AppNavigation(navController)
    }
}

@Composable
fun LaunchCoreGame(
    config: GameConfig,
    isDebug: Boolean,
    preselectFirstView: Boolean,
    margin: Dp = 0.dp,
    marginTop: Dp = 0.dp,
) {
    CoreGame(
        bundle = null,
        config = config,
        isDebug = isDebug,
        preselectFirstView = preselectFirstView,
        margin = margin,
        marginTop = marginTop,
    )
}
