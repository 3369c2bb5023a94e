package rbak.theme.android.themes.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.Borders
import unnamed.BorderWidths

/**
 * Reads currentComposer, so this can only be called while composing.
 */
@Composable
fun getMobileBorders(): Borders {
    return BorderWidths(currentComposer, 0)
}
