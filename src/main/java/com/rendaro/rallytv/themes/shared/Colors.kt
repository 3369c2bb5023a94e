/*
 * Renders a visual catalogue of the shared color palette for design previews. ColorPalette groups
 * palette colors into maps from each Color to its display name. It passes each group, with a
 * section title, to PreviewColorsSection, which draws the title followed by one full-width swatch
 * row per color, labelled with the name and its ARGB hex code. Sections stack from top to bottom
 * on a white background in the order they are called.
 */
package com.rendaro.rallytv.themes.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import rbak.dtv.foundation.android.base.BasePreview
import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.common.CommonTextView

import unnamed.ColorPalette

@Composable
private fun ColorPalette() {
    BasePreview {
        // Each group is keyed by Color, so two entries with an equal color value collapse into one
        // and only the name given last survives; mapOf keeps insertion order, which fixes the row
        // order within a section.
        val colorsBrand = mapOf(
            Pair(ColorPalette.brand1, "brand1"),
            Pair(ColorPalette.brand2, "brand2"),
            Pair(ColorPalette.brand3, "brand3")
        )
        val colorsBackgroundSolidDark = mapOf(
            Pair(ColorPalette.dark1, "dark1"),
            Pair(ColorPalette.dark2, "dark2"),
            Pair(ColorPalette.dark3, "dark3"),
            Pair(ColorPalette.dark4, "dark4")
        )
        val colorsBackgroundSolidLight = mapOf(
            Pair(ColorPalette.white1, "white1"),
            Pair(ColorPalette.white2, "white2"),
            Pair(ColorPalette.white3, "white3")
        )
        val colorsSurfaceGlassGrey = mapOf(
            Pair(ColorPalette.dark5, "dark5"),
            Pair(ColorPalette.dark10, "dark10"),
            Pair(ColorPalette.dark20, "dark20"),
            Pair(ColorPalette.dark40, "dark40"),
            Pair(ColorPalette.dark60, "dark60"),
            Pair(ColorPalette.dark80, "dark80"),
            Pair(ColorPalette.dark90, "dark90")
        )
        val colorsSurfaceGlassLight = mapOf(
            Pair(ColorPalette.light5, "light5"),
            Pair(ColorPalette.light10, "light10"),
            Pair(ColorPalette.light20, "light20"),
            Pair(ColorPalette.light40, "light40"),
            Pair(ColorPalette.light60, "light60"),
            Pair(ColorPalette.light80, "light80"),
            Pair(ColorPalette.light90, "light90")
        )
        val colorsText = mapOf(
            Pair(ColorPalette.textPrimary, "textPrimary"),
            Pair(ColorPalette.textSecondary, "textSecondary"),
            Pair(ColorPalette.textTertiary, "textTertiary")
        )
        val colorsAccent = mapOf(
            Pair(ColorPalette.accentPositive, "accentPositive"),
            Pair(ColorPalette.accentPositive60, "accentPositive60"),
            Pair(ColorPalette.accentNegative, "accentNegative"),
            Pair(ColorPalette.accentNegative60, "accentNegative60"),
            Pair(ColorPalette.accentInform, "accentInform"),
            Pair(ColorPalette.accentInform60, "accentInform60"),
            Pair(ColorPalette.accentDelay, "accentDelay"),
            Pair(ColorPalette.accentDelay60, "accentDelay60"),
            Pair(ColorPalette.accentFocus, "accentFocus"),
            Pair(ColorPalette.accentFocus60, "accentFocus60")
        )

        // The white background sits behind every section, and the swatch rows paint over it, so
        // any color with less than full alpha appears blended with white.
        Column(
            modifier = Modifier.fillMaxSize().background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PreviewColorsSection("Brand", colorsBrand)
            PreviewColorsSection("Surface Solid/Light -> Solid/Light", colorsBackgroundSolidLight)
            PreviewColorsSection("Surface Solid/Dark -> Solid/Dark", colorsBackgroundSolidDark)
            PreviewColorsSection("Surface Glass/Gray -> Glass/Dark", colorsSurfaceGlassGrey)
            PreviewColorsSection("Surface Glass/Light -> Glass/Light", colorsSurfaceGlassLight)
            PreviewColorsSection("Text/Dark, Text/Light -> Text", colorsText)
            PreviewColorsSection("Accent", colorsAccent)
        }
    }
}

/**
 * The opt-in is needed because ULong.toHexString, used below for the label, is an experimental
 * standard library API.
 */
@OptIn(ExperimentalStdlibApi::class)
@Composable
private fun PreviewColorsSection(title: String, colorNames: Map<Color, String>) {
    // Both sizes come from Size.forDevice and are used as Dp: size is each swatch row's height,
    // while margin pads the title on all sides and also separates one section from the next at the
    // bottom.
    val size = Size.forDevice(120, 120, 120).value
    val margin = Size.forDevice(40, 40, 40).value

    Column(
        modifier = Modifier.wrapContentSize().padding(bottom = margin),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        CommonTextView(
            modifier = Modifier.padding(margin),
            text = title,
            color = Color.Black
        )
        // The lazy list composes only the rows that are on screen, so long groups such as the
        // accent colors do not compose every swatch at once.
        LazyColumn {
            // Rows are driven by the map's keys in insertion order, and each row looks its name
            // back up in the same map, so the lookup below always finds an entry.
            items(items = colorNames.map { it.key }.toList()) { color ->
                Row(
                    modifier = Modifier.fillMaxWidth().height(size).background(color),
                    verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center
                ) {
                    val colorName = colorNames[color]
                    // The first 8 hex digits of the packed value hold the ARGB channels
                    val colorHexString = color.value.toHexString().substring(0, 8).uppercase()
                    // toHexString always yields 16 digits for a ULong, so taking the first 8
                    // cannot run out of range; for example, Color.White packs as FFFFFFFF00000000
                    // and is labelled with its name followed by FFFFFFFF.
                    CommonTextView(
                        text = "$colorName: $colorHexString",
                        color = Color.Black
                    )
                }
            }
        }
    }

}
