package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The colour palette a theme provides: brand, solid surfaces, the dark and light glass steps
 * (alpha 5 to 90), text and accents. Read through `Theme.colors`.
 */
interface ThemeColors {
    // Brand
    val brand1: Color
    val brand2: Color
    val brand3: Color

    // Surface
    val dark1: Color
    val dark2: Color
    val dark3: Color
    val dark4: Color
    val white1: Color
    val white2: Color
    val white3: Color

    // Transparency
    val dark5: Color
    val dark10: Color
    val dark20: Color
    val dark40: Color
    val dark60: Color
    val dark80: Color
    val dark90: Color
    val dark100: Color
    val light5: Color
    val light10: Color
    val light20: Color
    val light40: Color
    val light60: Color
    val light80: Color
    val light90: Color
    val light100: Color

    // Text
    val textPrimary: Color
    val textSecondary: Color
    val textTertiary: Color

    // Accents
    val accentPositive: Color
    val accentPositive60: Color
    val accentNegative: Color
    val accentNegative60: Color
    val accentInform: Color
    val accentInform60: Color
    val accentDelay: Color
    val accentDelay60: Color
    val accentFocus: Color
    val accentFocus60: Color

    // A focused cell (the TV guide's programme card): a light background under dark text.
    val focusedBackground: Color get() = white1
    val focusedForeground: Color get() = textTertiary
}
