package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The rally palette. Every colour is fixed when the object is first used.
 */
object ColorPalette : ThemeColors {
    // Brand
    override val brand1 = Color(0xFFFC4C02)
    override val brand2 = Color(0xFFD64000)
    override val brand3 = Color(0xFFC63B00)

    // Surface
    override val dark1 = Color(0xFF333333)
    // dark2 uses the same value as dark1.
    override val dark2 = Color(0xFF333333)
    override val dark3 = Color(0xFF262626)
    override val dark4 = Color(0xFF1A1A1A)
    override val white1 = Color(0xFFFFFFFF)
    override val white2 = Color(0xFFF7F7F7)
    override val white3 = Color(0xFFF0F0F0)

    // Transparency: dark5 to dark90 are the dark4 colour with alpha from 0.05 to 0.9, light5 to
    // light90 are white1 with the same steps. The literal is repeated rather than read from dark4
    // or white1, so changing those does not update these.
    override val dark5 = Color(0xFF1A1A1A) withAlpha 0.05f
    override val dark10 = Color(0xFF1A1A1A) withAlpha 0.1f
    override val dark20 = Color(0xFF1A1A1A) withAlpha 0.2f
    override val dark40 = Color(0xFF1A1A1A) withAlpha 0.4f
    override val dark60 = Color(0xFF1A1A1A) withAlpha 0.6f
    override val dark80 = Color(0xFF1A1A1A) withAlpha 0.8f
    override val dark90 = Color(0xFF1A1A1A) withAlpha 0.9f
    override val dark100 = Color(0xFF1A1A1A)
    override val light5 = Color(0xFFFFFFFF) withAlpha 0.05f
    override val light10 = Color(0xFFFFFFFF) withAlpha 0.1f
    override val light20 = Color(0xFFFFFFFF) withAlpha 0.2f
    override val light40 = Color(0xFFFFFFFF) withAlpha 0.4f
    override val light60 = Color(0xFFFFFFFF) withAlpha 0.6f
    override val light80 = Color(0xFFFFFFFF) withAlpha 0.8f
    override val light90 = Color(0xFFFFFFFF) withAlpha 0.9f
    override val light100 = Color(0xFFFFFFFF)

    // Text: textPrimary matches white1, and textTertiary matches dark3.
    override val textPrimary = Color(0xFFFFFFFF)
    override val textSecondary = Color(0xFFC0C0C0)
    override val textTertiary = Color(0xFF262626)

    // Accents: each 60 variant reads the accent assigned just above it, so it must stay after it.
    override val accentPositive = Color(0xFF34AC20)
    override val accentPositive60 = accentPositive withAlpha 0.6f
    override val accentNegative = Color(0xFFE10600)
    override val accentNegative60 = accentNegative withAlpha 0.6f
    // accentInform and accentFocus repeat brand1.
    override val accentInform = Color(0xFFFC4C02)
    override val accentInform60 = accentInform withAlpha 0.6f
    override val accentDelay = Color(0xFFFAD50A)
    override val accentDelay60 = accentDelay withAlpha 0.6f
    override val accentFocus = Color(0xFFFC4C02)
    override val accentFocus60 = accentFocus withAlpha 0.6f
}
