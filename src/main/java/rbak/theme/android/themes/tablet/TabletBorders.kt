package rbak.theme.android.themes.tablet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.Borders
import unnamed.BorderWidths

/**
 * Uses currentComposer, so it can only run during composition.
 */
@Composable
fun getTabletBorders(): Borders {
    return BorderWidths(currentComposer, 2)
}
