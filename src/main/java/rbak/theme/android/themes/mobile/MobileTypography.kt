/*
 * Previews the mobile typography scale as a scrolling list on a dark background. The list opens
 * with a shared title item, then shows each style's name drawn in that style. Two parallel lists
 * pair each style with its label by position, so their order and length must match. Padding and
 * row gaps come from DeviceSize.forDevice, which gets the same value for all three arguments.
 */
package rbak.theme.android.themes.mobile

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
import unnamed.DeviceSize
import unnamed.MobileTypography2

@Composable
private fun MobileTypographyPreview() {

    val typography = MobileTypography2()

    // Define a list of text styles and their corresponding names
    val textStyles = listOf(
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
        typography.tabBar
    )

    // Keep these labels in the same order as textStyles. itemsIndexed looks up each label by the
    // style's index, so a shorter list throws an index error.
    val textStyleNames = listOf(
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

    // LazyColumn to display each text style
    LazyColumn(
        modifier = Modifier
            .background(Color(0xFF00162B))
            .padding(DeviceSize.forDevice(40, 40, 40).value)  // Padding around the column
    ) {
        // The title content comes from a singleton val, so every recomposition passes the same
        // lambda instance.
        item(content = MobileTypographySingletons.titleLambda)

        // Iterate through each text style and apply it to the Text composable
        itemsIndexed(textStyles) { index, textStyle ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = textStyleNames[index],
                    color = Color.White,
                    style = textStyle,
                )
            }

            // The gap follows every row, including the last one.
            Spacer(Modifier.height(DeviceSize.forDevice(10, 10, 10).value))
        }
    }
}
