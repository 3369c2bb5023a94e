/*
 * Adds a "Reels" destination to a navigation graph that shows PlayerBaseScreen and passes its back
 * action to onClose.
 */
package com.dorrilix.player.core

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.dorrilix.player.views.common.PlayerBaseScreen

fun NavGraphBuilder.player(
    onClose: () -> Unit
) {
    composable(
        route = "Reels"
    ) {
        PlayerBaseScreen(
            onBack = onClose
        )
    }
}
