/*
 * Draws one row of the typography preview: the label at an index, written in the text style at the
 * same index, then a fixed-height gap. The caller supplies both lists and the index.
 */
package com.rendaro.rallytv.themes.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import unnamed.DimensionsHolder

class TvTypographyItem(
    val items: List<TextStyle>,
    val labels: List<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index past the end of either list throws, so items and labels must have equal length.
        val item = items[index]
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(labels[index], color = Color(0xFFE1E1E1), style = item)
        }
        // The spacer follows the Row, so every row, including the last, ends with this gap.
        Spacer(modifier = Modifier.height(DimensionsHolder.forDevice(40).dp))
    }
}
