package rbak.dtv.foundation.android.themes.tablet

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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import rbak.dtv.foundation.android.themes.shared.Fonts
import unnamed.DimensionsHolder

@Composable
private fun TabletTypographyPreview() {
    val typography = TabletTypography(Fonts)
    val styleList = listOf(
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
    // Parallel to styleList and read by the same index, so both lists must keep the same order and
    // length. An extra style throws IndexOutOfBoundsException, and a reordered entry labels a row
    // with the wrong name.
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
            .padding(DimensionsHolder.forDevice(40, 40, 40).value)
    ) {
        // The heading and its gap form one lazy item, so they always scroll together above the
        // style rows.
        item {
            Text(
                text = "Typography",
                style = TextStyle(
                    color = Color(0xFF0758A3),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                )
            )
            Spacer(
                modifier = Modifier
                    .height(DimensionsHolder.forDevice(60, 60, 60).value)
            )
        }
        itemsIndexed(styleList) { index, item ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each row is drawn in the style it names. The explicit color overrides the
                // style's own color so every sample stays readable on the dark background.
                Text(
                    text = typographyNameList[index],
                    color = Color(0xFFE1E1E1),
                    style = item,
                )
            }
            Spacer(
                modifier = Modifier
                    .height(DimensionsHolder.forDevice(10, 10, 10).value)
            )
        }
    }
}
