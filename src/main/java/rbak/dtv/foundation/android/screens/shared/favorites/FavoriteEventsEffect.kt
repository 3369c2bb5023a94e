/*
 * Turns two event flows into UI side effects: navigation events open the sign-in dialog, and
 * favorite messages become snackbars. The snackbar text comes from getSnackbarVisual, which is
 * handed the added, removed and error strings.
 */
package rbak.dtv.foundation.android.screens.shared.favorites

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.Flow
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.getSnackbarVisual
import unnamed.SnackbarVisualsModel

@Composable
internal fun FavoriteEventsEffect(
    navigationEvents: Flow<FavoritesNavigationEvent>,
    messageEvents: Flow<FavoriteMessage>,
    onShowSignInDialog: () -> Unit,
    onShowSnackbar: suspend (SnackbarVisualsModel) -> Unit,
) {
    // These strings are resolved here in composition because stringResource cannot be called
    // inside the effect coroutines.
    val addedMessage = stringResource(R.string.message_favorite_added)
    val removedMessage = stringResource(R.string.message_favorite_removed)
    val errorMessage = stringResource(R.string.alert_message_generic_error)

    // The Unit key starts each collector once, and it runs until this composable leaves
    // composition.
    LaunchedEffect(Unit) {
        navigationEvents.collect { event ->
            when (event) {
                FavoritesNavigationEvent.ToLogin -> onShowSignInDialog()
            }
        }
    }

    LaunchedEffect(Unit) {
        messageEvents.collect { message ->
            onShowSnackbar(message.getSnackbarVisual(addedMessage, removedMessage, errorMessage))
        }
    }
}
