package unnamed

import androidx.compose.ui.unit.Dp

/** The border widths a theme provides for the current device type. Read through `Theme.borders`. */
interface Borders {
    val none: Dp
    val thin: Dp
    val medium: Dp
    val thick: Dp
}
