package com.rendaro.rallytv.themes.tablet

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import rbak.theme.android.extensions.Size
import unnamed.Borders

/**
 * Border widths for tablet devices.
 *
 * @return [Borders] instance for tablet devices
 */
@Composable
fun getTabletBorders(): Borders = object : Borders {
    override val none: Dp = Size.zero().dp
    override val thin: Dp = none
    override val medium: Dp = none
    override val thick: Dp = none
}
