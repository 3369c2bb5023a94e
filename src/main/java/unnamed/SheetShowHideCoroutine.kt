package unnamed

import androidx.compose.material3.SheetState

/**
 * Switches between showing or hiding the bottom-sheet using the suspend functions show() and hide()
 * @param sheetState The state of the bottom sheet
 * @param showSheet Whether to open or close the bottom sheet
 */
suspend fun showOrHideSheet(sheetState: SheetState, showSheet: Boolean) {
    // Both calls suspend until the sheet animation ends or is cancelled.
    if (showSheet) {
        sheetState.show()
    } else {
        sheetState.hide()
    }
}
