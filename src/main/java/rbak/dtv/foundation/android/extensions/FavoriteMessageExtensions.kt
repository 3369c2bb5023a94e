/*
 * Maps each FavoriteMessage case to its snackbar visual, using the caller-supplied text for the
 * added, removed or error outcome.
 */
package rbak.dtv.foundation.android.extensions

import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteMessage
import unnamed.SnackbarVisualsModel

fun FavoriteMessage.getSnackbarVisual(
    addedMessage: String,
    removedMessage: String,
    errorMessage: String
): SnackbarVisualsModel = when (this) {
    is FavoriteMessage.Added -> CommonSnackbarVisualsExtensions.added(addedMessage)
    is FavoriteMessage.Removed -> CommonSnackbarVisualsExtensions.removed(removedMessage)
    // Error is matched by equality rather than a type check.
    FavoriteMessage.Error -> CommonSnackbarVisualsExtensions.error(errorMessage)
}
