/*
 * Builds the tablet Borders set as an anonymous object in which thin, medium and thick all reuse
 * the value of none.
 */
package rbak.theme.android.themes.tablet

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import rbak.theme.android.extensions.Size
import unnamed.Borders

/**
 * Every tablet border width is zero.
 */
@Composable
fun getTabletBorders(): Borders {
    return object : Borders {
        override val none: Dp = Size.zero().dp
        override val thin: Dp = none
        override val medium: Dp = none
        override val thick: Dp = none
    }
}
