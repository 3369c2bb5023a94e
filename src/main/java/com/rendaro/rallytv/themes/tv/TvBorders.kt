package com.rendaro.rallytv.themes.tv

import androidx.compose.runtime.Composable
import unnamed.BorderWidths
import unnamed.Borders

@Composable
fun getTvBorders(): Borders {
    // A new BorderWidths is built on every call and is exposed only as Borders.
    return BorderWidths()
}
