/*
 * Shows the network error string once as a long snackbar when this view enters composition,
 * through its own remembered SnackbarHostState. The host sits at the bottom center of a full-size
 * Box and renders a padded, rounded Snackbar with centered text.
 */
package com.dorrilix.player.views.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrilix.player.R
import rbak.views.android.common.views.common.CommonSnackbarView

/**
 * Snackbar slot that renders the given data with CommonSnackbarView.
 */
internal val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
    CommonSnackbarView(data = data)
}

@Composable
fun NetworkOutageReminderView() {
  val snackbarHostState = remember { SnackbarHostState() }
  val networkErrorMessage = stringResource(R.string.player_error_network)
  // Keyed on Unit, it runs once per entry into composition, not on recomposition, and leaving
  // composition cancels it.
  LaunchedEffect(Unit) {
    // Clears any snackbar still showing so the new one is not queued behind it.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(
      message = networkErrorMessage,
      duration = SnackbarDuration.Long,
    )
  }

  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    // The align modifier on the host overrides the Box's TopStart alignment.
    SnackbarHost(
      hostState = snackbarHostState,
      snackbar = {
        Snackbar(
          modifier = Modifier.padding(horizontal = 32.dp),
          shape = RoundedCornerShape(6.dp),
        ) {
          Text(
            text = it.visuals.message,
            textAlign = TextAlign.Center,
          )
        }
      },
      modifier = Modifier.align(Alignment.BottomCenter)
    )
  }
}
