/*
 * Supplies the header row of the typography preview list as a lazy-list item lambda that draws one
 * fixed caption.
 */
package com.rendaro.rallytv.themes.tv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val themeTypographyLambda: @Composable LazyItemScope.() -> Unit = { themeTypographyItem(this) }

@Composable
private fun themeTypographyItem(scope: LazyItemScope) {
    // The 0.6 alpha dims the caption's color.
    Text(
        "Theme Typography:",
        color = Color(0xFFFFFFFF).copy(alpha = 0.6f)
    )
}
