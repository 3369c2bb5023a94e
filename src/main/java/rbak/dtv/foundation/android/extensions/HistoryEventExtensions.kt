/*
 * Maps a history event to its snackbar visual, showing the removed message when history is cleared
 * and the error message when it fails.
 */
package rbak.dtv.foundation.android.extensions

import rbak.dtv.foundation.android.managers.HistoryEvent
import unnamed.SnackbarVisualsModel

fun HistoryEvent.getSnackbarVisual(
    removedMessage: String,
    errorMessage: String,
): SnackbarVisualsModel =
    when (this) {
        HistoryEvent.Cleared -> CommonSnackbarVisualsExtensions.removed(removedMessage)
        HistoryEvent.Error -> CommonSnackbarVisualsExtensions.error(errorMessage)
    }
