package com.dorrilix.player.views.shared

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import rbak.views.android.common.views.common.CommonSnackbarView

/**
 * Lets a snackbar host render each message through CommonSnackbarView.
 */
internal val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
    CommonSnackbarView(data = data)
}
