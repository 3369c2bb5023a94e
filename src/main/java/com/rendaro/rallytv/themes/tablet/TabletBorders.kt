package com.rendaro.rallytv.themes.tablet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.BorderWidths
import unnamed.Borders

/**
 * Border widths for tablet devices.
 *
 * @return [Borders] instance for tablet devices
 */
@Composable
fun getTabletBorders(): Borders = BorderWidths(currentComposer, 3)
