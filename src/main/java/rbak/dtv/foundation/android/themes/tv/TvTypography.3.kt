package rbak.dtv.foundation.android.themes.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.tv.material3.Text
import rbak.dtv.foundation.android.themes.shared.Fonts
import unnamed.DimensionsHolder

@Preview
@Composable
private fun TvTypographyPreview() {
    with(TvTypography(Fonts)) {
        // Keys are the styles themselves, so two styles that compare equal collapse into one entry
        // with the later label, and the preview shows fewer rows. The map keeps insertion order,
        // which sets the row order.
        val data = mapOf(
            h1 to "h1",
            h2 to "h2",
            h3 to "h3",
            h4 to "h4",
            h5 to "h5",
            h6 to "h6",
            body1 to "body1",
            body2 to "body2",
            body3 to "body3",
            title to "title",
            button to "button",
            label to "label",
            tabBar to "topBar",
        )

        val backgroundModifier =
            Modifier
                .background(Color(0xFF00162B))
                .padding(DimensionsHolder.instance.forDevice(40, 40, 40).value)

        LazyColumn(backgroundModifier) {

            item {
                // Caption stays above all style rows.
                buildTypographyCaption()
            }

            // Each row's style is a key of the map, so the label lookup below always finds it;
            // orEmpty only satisfies the nullable type.
            items(data.keys.toList()) { item ->

                val rowModifier = Modifier
                    .fillMaxWidth()

                Row(rowModifier, Arrangement.Start, Alignment.CenterVertically) {
                    Text(
                        text = data[item].orEmpty(),
                        color = Color.White,
                        style = item,
                    )
                }

                Spacer(Modifier.height(DimensionsHolder.instance.forDevice(10, 10, 10).value))
            }
        }
    }
}
