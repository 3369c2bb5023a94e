/*
 * Defines the TV border widths and a preview that draws a sample of each. getTvBorders returns a
 * new Borders object whose four widths are computed from Size when it is built. The preview does
 * not call getTvBorders; it reads the widths through Theme.borders and draws one labelled,
 * bordered box per width.
 */
package rbak.dtv.foundation.android.themes.tv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import rbak.dtv.foundation.android.base.BasePreview
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.Borders

/**
 * Maps each width to its display name so a box can show the name of its own width. Because the Dp
 * values are the keys, two tiers with the same width would collapse into one entry and produce one
 * box fewer.
 */
@Composable
private fun TvBordersPreview() {
    BasePreview {
        val borders = mapOf(
            Theme.borders.none to "none",
            Theme.borders.thin to "thin",
            Theme.borders.medium to "medium",
            Theme.borders.thick to "thick"
        )
        LazyColumn(
            Modifier
                .fillMaxSize()
                .background(Theme.colors.dark2)
                .padding(Size.forDevice(48, 48, 48).value)
        ) {
            item {
                CommonTextView(
                    text = "Please keep in mind that 0.pxToDp() border provides a 1px border. To remove border use Transparent Color in this case.",
                    color = Color.White
                )
            }
            // mapOf keeps insertion order, so the boxes appear from none to thick. Because the
            // keys come from the same map, the label lookup below always finds a name.
            items(borders.keys.toList()) { bWidth ->
                Box(
                    modifier = Modifier
                        .size(Size.forDevice(200).value)
                        .border(
                            BorderStroke(
                                width = bWidth,
                                // A zero-width border still draws 1px, so hide it with a transparent color
                                color = if (bWidth == Theme.borders.none) Color.Transparent else Theme.colors.white1
                            )
                        )
                        .background(Theme.colors.brand2),
                    contentAlignment = Alignment.TopStart
                ) {
                    CommonTextView(
                        modifier = Modifier
                            .align(Alignment.Center),
                        text = borders[bWidth] ?: "unknown",
                        color = Color.White
                    )
                }
                // Adds vertical space after each box so the bordered samples do not touch.
                Spacer(Modifier.height(Size.forDevice(10, 10, 10).value))
            }
        }
    }
}

/**
 * Each call builds a fresh anonymous Borders, and its four widths are fixed when it is built.
 * thin, medium and thick double at each step: 2, 4 and 8 before device scaling.
 */
@Composable
fun getTvBorders(): Borders {
    return object : Borders {
        /**
         * As the preview's note says, a zero-width border still paints one pixel, so callers that
         * want no border must also use a transparent color.
         */
        override val none: Dp = Size.zero().value
        override val thin: Dp = Size.forDevice(2, 2, 2).value
        override val medium: Dp = Size.forDevice(4, 4, 4).value
        override val thick: Dp = Size.forDevice(8, 8, 8).value
    }
}
