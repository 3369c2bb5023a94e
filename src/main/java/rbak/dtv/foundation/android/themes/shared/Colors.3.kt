/*
 * Builds a Compose preview of the shared theme palette. Each Theme.colors value is paired with its
 * property name, and the pairs are grouped into seven lists. A full-size white Column then passes
 * each group, with a title, to PreviewColorsSection in a fixed top-to-bottom order.
 */
package rbak.dtv.foundation.android.themes.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import rbak.theme.android.themes.Theme

import unnamed.stableListOf

@Preview
@Composable
public fun colorsPreview() {
    // Each label string is typed by hand to match the property read on the same line, so renaming
    // a Theme.colors member means updating its label too, or the preview shows a stale name.
    val brand = stableListOf(
        (Theme.colors.brand1 to "brand1"),
        (Theme.colors.brand2 to "brand2"),
        (Theme.colors.brand3 to "brand3"),
    )
    val darkSolid = stableListOf(
        (Theme.colors.dark1 to "dark1"),
        (Theme.colors.dark2 to "dark2"),
        (Theme.colors.dark3 to "dark3"),
        (Theme.colors.dark4 to "dark4"),
    )
    val lightSolid = stableListOf(
        (Theme.colors.white1 to "white1"),
        (Theme.colors.white2 to "white2"),
        (Theme.colors.white3 to "white3"),
    )
    // Entries keep ascending numeric order, 5 through 90, which is the order the section receives
    // them in.
    val darkGlass = stableListOf(
        (Theme.colors.dark5 to "dark5"),
        (Theme.colors.dark10 to "dark10"),
        (Theme.colors.dark20 to "dark20"),
        (Theme.colors.dark40 to "dark40"),
        (Theme.colors.dark60 to "dark60"),
        (Theme.colors.dark80 to "dark80"),
        (Theme.colors.dark90 to "dark90"),
    )
    val lightGlass = stableListOf(
        (Theme.colors.light5 to "light5"),
        (Theme.colors.light10 to "light10"),
        (Theme.colors.light20 to "light20"),
        (Theme.colors.light40 to "light40"),
        (Theme.colors.light60 to "light60"),
        (Theme.colors.light80 to "light80"),
        (Theme.colors.light90 to "light90"),
    )
    val text = stableListOf(
        (Theme.colors.textPrimary to "textPrimary"),
        (Theme.colors.textSecondary to "textSecondary"),
        (Theme.colors.textTertiary to "textTertiary"),
    )
    // Each accent appears twice, the base color followed by its 60 variant, so the two sit next to
    // each other in the section.
    val accent = stableListOf(
        (Theme.colors.accentPositive to "accentPositive"),
        (Theme.colors.accentPositive60 to "accentPositive60"),
        (Theme.colors.accentNegative to "accentNegative"),
        (Theme.colors.accentNegative60 to "accentNegative60"),
        (Theme.colors.accentInform to "accentInform"),
        (Theme.colors.accentInform60 to "accentInform60"),
        (Theme.colors.accentDelay to "accentDelay"),
        (Theme.colors.accentDelay60 to "accentDelay60"),
        (Theme.colors.accentFocus to "accentFocus"),
        (Theme.colors.accentFocus60 to "accentFocus60"),
    )
    // The white background is fixed rather than taken from the theme, so every swatch is seen
    // against the same backdrop.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PreviewColorsSection("Brand", brand)
        // Sections appear in call order, not declaration order, so the light solid group sits
        // above the dark solid group even though darkSolid is built first.
        PreviewColorsSection("Surface Solid/Light -> Solid/Light", lightSolid)
        PreviewColorsSection("Surface Solid/Dark -> Solid/Dark", darkSolid)
        PreviewColorsSection("Surface Glass/Gray -> Glass/Dark", darkGlass)
        PreviewColorsSection("Surface Glass/Light -> Glass/Light", lightGlass)
        PreviewColorsSection("Text/Dark, Text/Light -> Text", text)
        PreviewColorsSection("Accent", accent)
    }
}
