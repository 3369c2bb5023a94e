/*
 * Renders a preview, at several font scales, of every mobile text style, with each name drawn in
 * its own style. Two parallel lists pair styles with label strings by index. The lazy column shows
 * a heading, then one row and a spacer per style.
 */
package com.rendaro.rallytv.themes.mobile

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
import androidx.compose.ui.tooling.preview.PreviewFontScale

import unnamed.DimensionsHolder
import unnamed.MobileTypography

@PreviewFontScale
@Composable
private fun MobileTypographyPreview() {
    val typography = MobileTypography()
    // The order must match labels below, because the rows look up each label by this list's index.
    val styles = listOf(
        typography.h1,
        typography.h2,
        typography.h3,
        typography.h4,
        typography.h5,
        typography.h6,
        typography.body1,
        typography.body2,
        typography.body3,
        typography.title,
        typography.button,
        typography.label,
        typography.tabBar,
    )
    // Thirteen entries, one per style. If styles grows without a matching label, labels[index]
    // throws IndexOutOfBoundsException. An extra label is simply never shown.
    val labels = listOf(
        "h1",
        "h2",
        "h3",
        "h4",
        "h5",
        "h6",
        "body1",
        "body2",
        "body3",
        "title",
        "button",
        "label",
        "tabBar"
    )
    // Padding and spacing sizes come from DimensionsHolder.forDevice with a mobile value, then
    // .dp.
    LazyColumn(
        Modifier
            .background(Color(0xFF00162B))
            .padding(DimensionsHolder.forDevice(mobile = 40).dp)
    ) {
        item {
            Text(
                text = "Theme Typography:",
                color = Color(0xFFFFFFFF).copy(alpha = .6f)
            )
        }
        // For example, index 6 yields typography.body1 paired with the label "body1".
        itemsIndexed(styles) { index, style ->
            val label = labels[index]
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = label,
                    color = Color(0xFFE1E1E1),
                    style = style
                )
            }
            // The spacer follows every row, including the last, so the list also ends with a gap.
            Spacer(modifier = Modifier.height(DimensionsHolder.forDevice(mobile = 10).dp))
        }
    }
}
