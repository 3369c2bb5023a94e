/*
 * Renders a scrollable Compose preview of a color map, drawing each color as a full-width swatch
 * row labelled with its name and hex code. PreviewColorsSection works out the row height and
 * padding, then hands the LazyColumn scope to addPreviewColorItems. That function adds a single
 * title item, then one item per map key.
 */
package rbak.dtv.foundation.android.themes.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import rbak.dtv.foundation.android.base.BasePreview
import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.common.CommonTextView
import unnamed.HexCase
import unnamed.ReadOnlyMap
import unnamed.toHex

@Composable
private fun ColorPalette() = BasePreview { colorsPreview() }

@Composable
internal fun PreviewColorsSection(title: String, colors: ReadOnlyMap<Color, Any> ) {
    // All three arguments are equal, so the height and padding are the same whichever value
    // forDevice picks.
    val rowHeightInDp = Size.forDevice(120, 120, 120).value
    val padding = Size.forDevice(40, 40, 40).value
    LazyColumn {
        addPreviewColorItems(colors, padding, title, rowHeightInDp, this)
    }
}

// Title row followed by one swatch row per color, labelled with its name and hex value.
private fun addPreviewColorItems(
    colors: ReadOnlyMap<Color, Any>,
    padding: Float,
    title: String,
    rowHeightInDp: Float,
    scope: LazyListScope
) {
    scope.item {
        CommonTextView(
            modifier = Modifier.padding(padding.dp),
            text = title,
            textColor = Color.Black
        )
    }
    // Colors are the map keys, so each color gets exactly one row, in the map's key order.
    scope.items(colors.keys.toList()) { color ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(rowHeightInDp.dp)
                .background(color),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.value keeps ARGB in its upper 32 bits for sRGB colors. If toHex writes all 16
            // digits, the first 8 form AARRGGBB, so opaque red shows FFFF0000.
            colors[color].let { name ->
                CommonTextView(
                    text = "$name: ${color.value.toHex(HexCase.LowerCase).substring(0, 8).uppercase()}",
                    textColor = Color.Black
                )
            }
        }
    }
}
