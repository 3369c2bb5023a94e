package com.rendaro.rallytv.themes.mobile

import androidx.compose.runtime.Composable

import unnamed.BorderWidths
import unnamed.Borders

@Composable
fun getMobileBorders(): Borders {
    // Only the widths are set here, using BorderWidths defaults.
    return Borders(
        widths = BorderWidths()
    )
}
