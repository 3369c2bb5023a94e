package rbak.dtv.foundation.android.extensions

import rbak.dtv.foundation.android.managers.BookmarkEvent

import unnamed.SnackbarVisualsModel

/**
 * Converts a [BookmarkEvent] to a snackbar visual model.
 *
 * @param removedMessage Message to show when bookmark is removed
 * @param errorMessage Message to show when bookmark operation fails
 * @return [SnackbarVisualsModel] if event requires snackbar, null otherwise
 */
fun BookmarkEvent.getSnackbarVisual(
    removedMessage: String,
    errorMessage: String,
): SnackbarVisualsModel? =
    when (this) {
        BookmarkEvent.Cleared -> CommonSnackbarVisualsExtensions.removed(message = removedMessage)
        // Error shows a snackbar, yet isSavedOrCleared returns false for it.
        BookmarkEvent.Error -> CommonSnackbarVisualsExtensions.error(message = errorMessage)
        // Saving shows no snackbar; only clearing and failures notify the user.
        BookmarkEvent.Saved -> null
    }

/**
 * Checks if a bookmark event indicates a change in bookmarked state.
 *
 * @return true if the event is [BookmarkEvent.Saved] or [BookmarkEvent.Cleared]
 */
fun BookmarkEvent.isSavedOrCleared(): Boolean =
    this is BookmarkEvent.Saved ||
        this is BookmarkEvent.Cleared
