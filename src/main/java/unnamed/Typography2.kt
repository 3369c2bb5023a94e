/*
 * Defines a set of named text styles plus a FontSet, and derives Material3 and TV Material3
 * Typography objects from them. The font values read through to fonts, so swapping the FontSet
 * changes them as well. materialMobile, materialTablet and materialTv are getters, so each read
 * builds a new Typography from the current style values.
 */
package unnamed

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

interface Typography2 {
    val fonts: FontSet
    val body1: TextStyle
    val body2: TextStyle
    val body3: TextStyle
    val button: TextStyle
    val h1: TextStyle
    val h2: TextStyle
    val h3: TextStyle
    val h4: TextStyle
    val h5: TextStyle
    val h6: TextStyle
    val label: TextStyle
    val tabBar: TextStyle
    val title: TextStyle

    /**
     * Each of these five values is read from fonts on every access, so an implementation only has
     * to supply fonts for them.
     */
    val fontFamily: FontFamily
        get() = fonts.fontFamily

    val letterSpacingSmallSp: TextUnit
        get() = fonts.letterSpacingSmallSp

    val letterSpacingZeroSp: TextUnit
        get() = fonts.letterSpacingZeroSp

    val lineSpacingMediumMultiplier: Double
        get() = fonts.lineSpacingMediumMultiplier

    val lineSpacingSmallMultiplier: Double
        get() = fonts.lineSpacingSmallMultiplier

    /**
     * Styles go in Material3 slot order: H1 to H6 fill display and headline, titleLarge stays at
     * its default, title fills titleMedium and titleSmall, then body and label.
     */
    val materialMobile: Typography
        get() = Typography(
            displayLarge = h1, displayMedium = h2, displaySmall = h3,
            headlineLarge = h4, headlineMedium = h5, headlineSmall = h6,
            titleMedium = title, titleSmall = title,
            bodyLarge = body1, bodyMedium = body2, bodySmall = body3,
            labelLarge = label, labelMedium = label, labelSmall = label
        )

    /**
     * Tablets get exactly the mobile slot mapping, built anew on each read through materialMobile.
     */
    val materialTablet: Typography
        get() = materialMobile

    /**
     * Same slot mapping as materialMobile but built with the TV Material3 Typography type, so
     * titleLarge likewise keeps that library's default.
     */
    val materialTv: androidx.tv.material3.Typography
        get() = androidx.tv.material3.Typography(
            displayLarge = h1, displayMedium = h2, displaySmall = h3,
            headlineLarge = h4, headlineMedium = h5, headlineSmall = h6,
            titleMedium = title, titleSmall = title,
            bodyLarge = body1, bodyMedium = body2, bodySmall = body3,
            labelLarge = label, labelMedium = label, labelSmall = label
        )
}
