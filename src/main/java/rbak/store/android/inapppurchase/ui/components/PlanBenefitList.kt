/*
 * Lays out an optional title above a list of benefit rows, each pairing a tinted submit icon with
 * its text, all in the caller's style and colour. Sizes and gaps come from
 * DimensionsHolder.size.forDevice, while the icon box height comes from the text's line height.
 * This keeps the icon in line with the first text line even when a benefit wraps onto several
 * lines.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import rbak.store.android.inapppurchase.R
import rbak.theme.android.extensions.nonScaled
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder

@Composable
fun PlanBenefitList(
    title: String?,
    benefits: List<String>,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier
) {
    val iconSize = DimensionsHolder.size.forDevice(24, 20, 20).dp
    // Centres each benefit's glyphs in its line box without trimming, so the first line's middle
    // sits at half the line height, where the icon box centres its icon; the title keeps the
    // unmodified style.
    val rowStyle = style.copy(
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )
    // Line height comes from the nonScaled form of the style rather than the style as passed.
    val lineHeight = style.nonScaled().lineHeight
    val density = LocalDensity.current
    // The icon box takes the text's line height so the icon lines up with the first line
    val rowHeight = if (lineHeight.isSp) {
        // Only an sp line height converts here; an em or unspecified one makes isSp false, and the
        // box then falls back to the icon's own size.
        with(density) { lineHeight.toDp() }
    } else {
        iconSize
    }
    // This is the outer column's spacing, so it appears only between the title and the benefit
    // column; with a null title there is no leading gap.
    val nudge = DimensionsHolder.size.forDevice(4, 12, 12).dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(nudge),
        horizontalAlignment = Alignment.Start
    ) {
        title?.let {
            CommonTextView(
                text = it,
                style = style,
                color = color
            )
        }

        val itemSpacing = DimensionsHolder.size.forDevice(4, 8, 8).dp
        Column(
            verticalArrangement = Arrangement.spacedBy(itemSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // An empty list still leaves the inner column as a zero-height child, so a title is
            // still followed by the nudge gap.
            benefits.forEach { benefit ->
                val iconGap = DimensionsHolder.size.forDevice(12, 10, 10).dp
                Row(
                    horizontalArrangement = Arrangement.spacedBy(iconGap),
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier.height(rowHeight),
                        contentAlignment = Alignment.Center
                    ) {
                        // requiredSize keeps the icon at iconSize even when rowHeight is smaller,
                        // and the Center alignment spreads any overflow evenly above and below.
                        Image(
                            painter = painterResource(R.drawable.cosmos_icon_submit),
                            contentDescription = null,
                            modifier = Modifier.requiredSize(iconSize),
                            colorFilter = ColorFilter.tint(color)
                        )
                    }
                    CommonTextView(
                        text = benefit,
                        style = rowStyle,
                        color = color
                    )
                }
            }
        }
    }
}
