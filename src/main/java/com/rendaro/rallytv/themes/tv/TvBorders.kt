package com.rendaro.rallytv.themes.tv

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import rbak.theme.android.extensions.Size
import unnamed.Borders

@Composable
fun getTvBorders(): Borders {
    // A new object is built on every call; only the TV value is set: 2, 4 and 8 px of the TV design.
    return object : Borders {
        override val none: Dp = Size.zero().dp
        override val thin: Dp = Size.forDevice(tv = 2).dp
        override val medium: Dp = Size.forDevice(tv = 4).dp
        override val thick: Dp = Size.forDevice(tv = 8).dp
    }
}
