/*
 * Previews the tablet typography scale. It uses the same layout as the mobile preview but takes
 * its styles from TabletTypography2 and colours labels with a fixed colour literal. The column has
 * a dark background and starts with a shared title item. After that, each style's name is drawn in
 * that style. The two lists are parallel and matched by index, so adding a style means adding its
 * label at the same position. Padding and gaps come from DeviceSize.forDevice, which gets the same
 * value for every argument.
 */
package rbak.theme.android.themes.tablet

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
import unnamed.TabletTypography2

@Composable
private fun TabletTypographyPreview() {

    val typography = TabletTypography2()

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

    // itemsIndexed reads labels by the index of each style, so this list must be at least as long
    // as textStyles and in the same order.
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
        item(content = TabletTypographySingletons.titleLambda)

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
                    color = Color(0xFFE1E1E1),
                    style = textStyle,
                )
            }

            // The gap follows each row, the final one included.
            Spacer(Modifier.height(DeviceSize.forDevice(10, 10, 10).value))
        }
    }
}
