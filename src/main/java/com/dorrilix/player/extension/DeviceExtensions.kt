/*
 * Makes the hosting activity's window immersive by hiding the status and navigation bars, with a
 * swipe bringing them back for a while.
 */
package com.dorrilix.player.extension

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun HideSystemBars() {
    val view: View = LocalView.current
    // Assumes the view's context is an Activity itself; any other context makes this cast throw.
    val window: Window = (view.context as Activity).window

    // The compat controller picks the window API the device supports.
    val controller = WindowCompat.getInsetsController(window, view)

    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    controller.hide(WindowInsetsCompat.Type.systemBars())
}
