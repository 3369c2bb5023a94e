/*
 * Sets up the app's navigation graph: a NavHost that starts at the WebView destination and has no
 * other routes. All four transition lambdas return None, so changing screens or popping back plays
 * no animation.
 */
package com.brarito.core.mol.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.brarito.core.mol.molgameicc.presentation.webview.WebViewScreen
import unnamed.AppDestination

@Composable
fun AppNavigation(navController: NavHostController) {
    NavHost(
        navController = navController,
        startDestination = AppDestination.WebView.route,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None },
    ) {
        // WebViewScreen receives the same controller that hosts this graph.
        composable(AppDestination.WebView.route) {
            WebViewScreen(navController)
        }
    }
}
