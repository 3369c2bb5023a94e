/*
 * Gates entry to content restriction. It asks the view model to load once, then on success
 * navigates a single time: to the PIN screen when the restriction is enabled, or to settings
 * otherwise. Loading draws nothing, and errors show a fullscreen dialog offering retry or exit.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource

import rbak.dtv.foundation.android.R
import rbak.views.android.common.views.common.CommonFullscreenDialogView

import unnamed.ErrorViewState
import unnamed.UiState

@Composable
fun ContentRestrictionGateRoute(
    model: ContentRestrictionViewModel,
    onNavigateToPin: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onExit: () -> Unit
) {
    val state = model.state.collectAsState().value
    // Remembered across recompositions so that a re-emitted Success cannot trigger a second
    // navigation.
    var handled by remember { mutableStateOf(false) }

    // Keyed on Unit, so the load runs once when the route enters composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) { model.loadData() }

    when (val currentState = state) {
        is UiState.Success -> {
            // Navigate only once, depending on whether the restriction is enabled.
            if (!handled) {
                LaunchedEffect(Unit) {
                    // Set once running, so the effect is not removed before it starts.
                    handled = true
                    if (currentState.data.enabled) onNavigateToPin() else onNavigateToSettings()
                }
            }
        }

        is UiState.Loading -> {
            // Gate stays silent. No spinner.
        }

        is ErrorViewState -> {
            // Retry reloads the data; a later Success still navigates because handled stays false
            // until the navigation effect runs.
            CommonFullscreenDialogView(
                title = stringResource(R.string.alert_error_title),
                message = stringResource(R.string.alert_message_generic_error),
                primaryButtonLabel = stringResource(R.string.alert_button_retry),
                onPrimaryClick = { model.loadData() },
                secondaryButtonLabel = stringResource(R.string.button_exit),
                onSecondaryClick = onExit
            )
        }

        else -> Unit
    }
}
