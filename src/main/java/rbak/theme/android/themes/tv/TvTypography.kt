/*
 * Renders a preview list of the TV text styles, drawing each style's own name in that style in
 * white on a dark background, with a fixed spacer under every row. The styles and their labels are
 * kept in two parallel lists that are matched by position, and a single caption item comes after
 * all the style rows.
 */
package rbak.theme.android.themes.tv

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import unnamed.DimensionsHolder
import unnamed.TvTypography2

@androidx.compose.runtime.Composable
private fun TvTypographyPreview() {
    val theme = TvTypography2()
    val styles = listOf<TextStyle>(
        theme.h1,
        theme.h2,
        theme.h3,
        theme.h4,
        theme.h5,
        theme.h6,
        theme.body1,
        theme.body2,
        theme.body3,
        theme.title,
        theme.button,
        theme.label,
        theme.tabBar
    )
    // Keep this list in the same order and at least the same length as styles, because each row
    // reads names[index] and a shorter list throws an index error.
    val names = listOf("h1", "h2", "h3", "h4", "h5", "h6", "body1", "body2", "body3", "title", "button", "label", "tabBar")

    LazyColumn(
        modifier = Modifier
            .background(Color(0xFF00162B))
            .padding(DimensionsHolder.forDevice(40, 40, 40, 0, 0).value)
    ) {
        // The index is the only link between a style and its label.
        itemsIndexed(styles) {index: Int, item: TextStyle ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = names[index],
                    color = Color.White,
                    style = item,
                )
            }
            Spacer(Modifier.height(DimensionsHolder.forDevice(10,10,10,0,0).value))
        }

        // This item is declared after itemsIndexed, so the caption renders below the last style
        // row rather than above the list.
        item {
            Text(
                text = "Theme Typography:",
                color = Color(0x99FFFFFF)
            )
        }

    }
}
