package com.dorrilix.player.extension

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import unnamed.LegacySystemBarsController
import unnamed.SystemBarsController
import unnamed.SystemBarsController26
import unnamed.SystemBarsController30
import unnamed.SystemBarsController35
import unnamed.WindowInsetsHelper

@Composable
fun HideSystemBars() {
    val view: View = LocalView.current
    // The cast fails unless the view's context is the Activity itself.
    val window: Window = (view.context as Activity).window

    // Levels are checked from highest down, so each device gets the newest controller it supports.
    val controller: SystemBarsController = when {
        Build.VERSION.SDK_INT >= 35 -> SystemBarsController35(
            window = window,
            insetsHelper = WindowInsetsHelper(view)
        )

        Build.VERSION.SDK_INT >= 30 -> SystemBarsController30(
            window = window,
            insetsHelper = WindowInsetsHelper(view)
        )

        Build.VERSION.SDK_INT >= 26 -> SystemBarsController26(
            window = window,
            insetsHelper = WindowInsetsHelper(view)
        )

        else -> LegacySystemBarsController(
            window = window,
            insetsHelper = WindowInsetsHelper(view)
        )
    }

    // Behavior is set before hide() so it is already in place when the bars are hidden.
    controller.setBehavior(519)
    controller.hide()
}
