/*
 * Supplies a fixed colour for every ThemeColors slot. Brand, surface, text and base accent colours
 * are literal values. Each transparency step is derived from dark4 or white1, and each 60 accent
 * from its base accent, so changing a base colour also shifts every step built on it. Object
 * initializers run top to bottom, so a derived value must stay below the colour it is built from.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The palette of the default theme model (BaseTheme without a brand): the platform's own colours,
 * the same values as its default brand.
 */
object DefaultThemeColors : ThemeColors {
    // Brand
    override val brand1 = Color(0xFFF50B48)
    override val brand2 = Color(0xFFDB0A40)
    override val brand3 = Color(0xFFC3093B)

    // Surface
    override val dark1 = Color(0xFF344455)
    override val dark2 = Color(0xFF001C39)
    override val dark3 = Color(0xFF00162B)
    override val dark4 = Color(0xFF000F1E)
    override val white1 = Color(0xFFFFFFFF)
    override val white2 = Color(0xFFF8F8F8)
    override val white3 = Color(0xFFEFEFEF)

    // Transparency
    override val dark5 = dark4 withAlpha 0.05f
    /**
     * The dark steps grow from 0.05 to 0.9 alpha over the same dark4, and dark100 is dark4 itself.
     */
    override val dark10 = dark4 withAlpha 0.1f
    override val dark20 = dark4 withAlpha 0.2f
    override val dark40 = dark4 withAlpha 0.4f
    override val dark60 = dark4 withAlpha 0.6f
    override val dark80 = dark4 withAlpha 0.8f
    override val dark90 = dark4 withAlpha 0.9f
    override val dark100 = dark4
    /**
     * The light steps mirror the dark ones over white1, up to light100, which is white1 unchanged.
     */
    override val light5 = white1 withAlpha 0.05f
    override val light10 = white1 withAlpha 0.1f
    override val light20 = white1 withAlpha 0.2f
    override val light40 = white1 withAlpha 0.4f
    override val light60 = white1 withAlpha 0.6f
    override val light80 = white1 withAlpha 0.8f
    override val light90 = white1 withAlpha 0.9f
    override val light100 = white1

    // Text
    override val textPrimary = Color(0xFFFFFFFF)
    override val textSecondary = Color(0xFFAAAAAA)
    override val textTertiary = Color(0xFF000F1E)

    // Accents
    override val accentPositive = Color(0xFF159D48)
    /**
     * Each 60 accent is its base accent at 0.6 alpha, so it follows any change to the base.
     */
    override val accentPositive60 = accentPositive withAlpha 0.6f
    override val accentNegative = Color(0xFFDB0A40)
    override val accentNegative60 = accentNegative withAlpha 0.6f
    override val accentInform = Color(0xFFFF9000)
    override val accentInform60 = accentInform withAlpha 0.6f
    override val accentDelay = Color(0xFFFAD50A)
    override val accentDelay60 = accentDelay withAlpha 0.6f
    override val accentFocus = Color(0xFF0A86CB)
    override val accentFocus60 = accentFocus withAlpha 0.6f
}
