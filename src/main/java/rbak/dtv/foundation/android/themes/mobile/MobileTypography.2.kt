package rbak.dtv.foundation.android.themes.mobile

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
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.themes.shared.Fonts
import unnamed.DimensionsHolder

@Preview
@Composable
private fun MobileTypographyPreview() {

    val typography = MobileTypography(Fonts)

    val typographyList = listOf(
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
    // Must keep the same order and length as typographyList, since rows look up their label by
    // index; a shorter list throws IndexOutOfBoundsException and a reordered one mislabels styles.
    val typographyNameList = listOf(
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
        "tabBar",
    )

    LazyColumn(
        modifier = Modifier
            .background(Color(0xFF00162B))
            .padding(DimensionsHolder.dimensions.forDevice(40, 40, 40)),
    ) {
        item {
            Text(
                text = "All themes",
                style = MobileTypography(Fonts).h2,
            )
        }

        // Each row draws a style's name in that style itself, so the size and weight of every
        // entry can be compared by eye.
        itemsIndexed(typographyList) { index, style ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {

                    Text(
                        text = typographyNameList[index],
                        color = Color.White,
                        style = style,
                    )
                }
            )

            // Added after every row, including the last, so the list ends with one extra gap.
            Spacer(Modifier.height(DimensionsHolder.dimensions.forDevice(10, 10, 10)))
        }
    }
}
