/*
 * Renders a preview list of the TV text styles: a header row, then one sample line per style drawn
 * in that style. Two parallel lists pair each style with its label by position, so their order and
 * length must match. The content lambda is kept by remember and rebuilt only when the style list's
 * contents change.
 */
package com.rendaro.rallytv.themes.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import unnamed.DimensionsHolder
import unnamed.TvTypography

@Composable
private fun TvTypographyPreview() {
    val typography = TvTypography()
    val items = listOf(
        typography.h1, typography.h2, typography.h3, typography.h4,
        typography.h5, typography.h6,
        typography.body1, typography.body2, typography.body3,
        typography.title, typography.button, typography.label, typography.tabBar
    )

    val labels = listOf(
        "h1", "h2", "h3", "h4", "h5", "h6",
        "body1", "body2", "body3", "title", "button", "label", "tabBar"
    )

    LazyColumn(
        modifier = Modifier
            .background(Color(0xFF00162B))
            .padding(DimensionsHolder.forDevice(40).dp),
        content = remember<LazyListScope.() -> Unit>(items) {
            {
                // Header followed by one sample line per text style
                item(content = themeTypographyLambda)
                // The row index picks both the style and its label; a fresh TvTypographyItem is
                // built for each row and invoked at once with the row's scope.
                itemsIndexed(items) { index, _ ->
                    TvTypographyItem(items, labels)(this, index)
                }
            }
        }
    )
}
