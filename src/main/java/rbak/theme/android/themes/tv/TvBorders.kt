package rbak.theme.android.themes.tv

import androidx.compose.ui.unit.Dp
import rbak.theme.android.extensions.Size
import unnamed.Borders

/**
 * The widths double from thin to thick: 2, 4 and 8 px of the TV design.
 */
@androidx.compose.runtime.Composable
fun getTvBorders(): Borders =
    object : Borders {
        override val none: Dp = Size.zero().dp
        override val thin: Dp = Size.forDevice(2, 2, 2).dp
        override val medium: Dp = Size.forDevice(4, 4, 4).dp
        override val thick: Dp = Size.forDevice(8, 8, 8).dp
    }
