/*
 * Maps favourite events to snackbar visuals. Added and Removed get their own messages, and every
 * other event type falls back to the error visual. isAddedOrRemoved tests for the same two success
 * cases.
 */
package rbak.dtv.foundation.android.extensions

import rbak.dtv.foundation.android.impl.referencecollections.FavoriteEvent

fun FavoriteEvent.getSnackbarVisual(
    addedMessage: String,
    removedMessage: String,
    errorMessage: String,
) = when (this) {
    is FavoriteEvent.Added -> CommonSnackbarVisualsExtensions.added(addedMessage)

    is FavoriteEvent.Removed -> CommonSnackbarVisualsExtensions.removed(removedMessage)

    else -> CommonSnackbarVisualsExtensions.error(errorMessage)
}

fun FavoriteEvent.isAddedOrRemoved() = this is FavoriteEvent.Added || this is FavoriteEvent.Removed
