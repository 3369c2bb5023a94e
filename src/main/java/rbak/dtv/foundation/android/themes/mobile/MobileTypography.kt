/*
 * Defines the mobile type scale as a data class implementing the shared typography contract, and
 * previews it. Every style shares fontFamily and zero letter spacing and differs only in weight,
 * size and line height. Headings and title use fixed sp line heights, while body, button, label
 * and tabBar multiply a base size by a spacing multiplier. The preview builds the class from the
 * shared Fonts, pairs each style with a name by list index, and renders one row per style in a
 * lazy column on a dark background.
 */
package rbak.dtv.foundation.android.themes.mobile

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import unnamed.FontSet as ThemeFonts
import unnamed.Typography2 as ThemeTypography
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

/**
 * Only fonts is a constructor property, so data-class equals, hashCode, copy and toString take
 * only it into account; the style properties are initialized once per instance.
 */
internal data class MobileTypography(
    override val fonts: ThemeFonts,
) : ThemeTypography {
    /**
     * Line height equals font size here (45 sp), unlike h2 to h6, where it exceeds the size by 2
     * to 7 sp.
     */
    override val h1: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 45.sp,
            lineHeight = 45.sp
        )
    override val h2: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 37.sp,
            lineHeight = 39.sp
        )
    override val h3: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 31.sp,
            lineHeight = 34.sp
        )
    override val h4: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 26.sp,
            lineHeight = 30.sp
        )
    override val h5: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 22.sp,
            lineHeight = 29.sp
        )
    override val h6: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            lineHeight = 24.sp
        )
    /**
     * Same 18 sp size and 24 sp line height as h6, but Medium weight instead of Bold.
     */
    override val title: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 18.sp,
            lineHeight = 24.sp
        )
    /**
     * Line height multiplies the TextUnit 17.sp by lineSpacingMediumMultiplier, so a multiplier of
     * 1.2 would give 20.4 sp; body1 and body2 differ only in weight.
     */
    override val body1: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 17.sp,
            lineHeight = (17.sp * lineSpacingMediumMultiplier)
        )
    override val body2: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Normal,
            fontSize = 17.sp,
            lineHeight = (17.sp * lineSpacingMediumMultiplier)
        )
    /**
     * Uses the small multiplier rather than the medium one, so its line height is 15 sp times
     * lineSpacingSmallMultiplier.
     */
    override val body3: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 15.sp,
            lineHeight = (15.sp * lineSpacingSmallMultiplier)
        )
    /**
     * Line height is based on 22 sp while the font size is 17 sp, so for a positive multiplier the
     * line box is taller than body2's at the same size.
     */
    override val button: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 17.sp,
            lineHeight = (22.sp * lineSpacingMediumMultiplier)
        )
    override val label: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            lineHeight = (14.sp * lineSpacingMediumMultiplier)
        )
    /**
     * Smallest size in the scale; like body3 it scales its 12 sp base by the small multiplier.
     */
    override val tabBar: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            lineHeight = (12.sp * lineSpacingSmallMultiplier)
        )
}

/**
 * Private preview rendered by Compose tooling.
 */
@Preview
@Composable
private fun MobileTypographyPreview() {

    val typography = MobileTypography(Fonts)

    // This list and typographyNameList are parallel by index, so adding, removing or reordering a
    // style needs the same change in both, or rows get mislabeled or the name lookup throws when
    // the name list is shorter.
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

    // The background is a fixed ARGB color, independent of mobileColorScheme.
    LazyColumn(
        modifier = Modifier
            .background(Color(0xFF00162B))
            .padding(DimensionsHolder.dimensions.forDevice(40, 40, 40).value),
    ) {
        // Constructs a second MobileTypography from the same Fonts rather than reusing typography.
        item {
            Text(
                text = "All themes",
                style = MobileTypography(Fonts).h2,
            )
        }

        // index picks the label from typographyNameList, and each label is drawn in white using
        // the style it names.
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

            // Added after every row, including the last.
            Spacer(Modifier.height(DimensionsHolder.dimensions.forDevice(10, 10, 10).value))
        }
    }
}
