/*
 * Draws a preview of the tablet typography: a header line, then one row per text style showing
 * that style's name written in the style itself, on a dark scrolling column. Each style is paired
 * with its name by list position.
 */
package com.rendaro.rallytv.themes.tablet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import rbak.theme.android.extensions.Size
import unnamed.TabletTypography
import unnamed.withAlpha

/**
 * Preview composable for tablet typography theme display.
 *
 * Displays the typography styles (h1-h6, body1-3, title, button, label, tabBar)
 * with their labels in a LazyColumn.
 */
@Composable
private fun TabletTypographyPreview() {
    val typography = TabletTypography()
    val textStyles = listOf(
        typography.h1, typography.h2, typography.h3, typography.h4,
        typography.h5, typography.h6, typography.body1, typography.body2,
        typography.body3, typography.title, typography.button,
        typography.label, typography.tabBar
    )
    // Names are matched to styles by index. Only the first 13 entries are read, because the rows
    // come from textStyles, so the first 13 names must keep the same order as textStyles.
    val labels = listOf(
        "h1", "h2", "h3", "h4", "h5", "h6", "body1", "body2",
        "body3", "title", "button", "label", "tabBar",
        "largeTitle", "kicker", "footNote", "headline", "tabBar"
    )
    // Only the tablet value is given to Size.forDevice here, since the preview uses the tablet
    // typography.
    LazyColumn(
        modifier = Modifier
            .background(Color(0xFF00162B))
            .padding(Size.forDevice(tablet = 40).dp),
    ) {
        // The header is a separate first item, so it is not part of the indexed style rows and
        // does not shift the style-to-name pairing.
        item {
            Text(
                text = "Theme Typography:",
                color = Color(0xFFFFFFFF) withAlpha 0.6f
            )
        }
        // The index comes from textStyles, so labels must hold at least as many entries as
        // textStyles. With 13 styles and 18 names, indices 0 to 12 are used.
        itemsIndexed(textStyles) { index, textStyle ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = labels[index],
                    color = Color(0xFFE1E1E1),
                    style = textStyle
                )
            }
            // The spacer sits inside each item after its row, so there is also a gap after the
            // last style.
            Spacer(modifier = Modifier.height(Size.forDevice(tablet = 10).dp))
        }
    }
}
