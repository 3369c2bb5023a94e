/*
 * Defines the fixed palette behind the ThemeColors contract as Compose colors written as ARGB hex,
 * so a leading FF means fully opaque. The transparent and 60 variants are derived from base values
 * with withAlpha, so they follow their base.
 */
package rbak.dtv.foundation.android.themes.shared

import androidx.compose.ui.graphics.Color
import unnamed.ThemeColors
import unnamed.withAlpha

object Colors : ThemeColors {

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
    override val dark5 = Color(0xFF000F1E) withAlpha 0.05f
    override val dark10 = Color(0xFF000F1E) withAlpha 0.1f
    override val dark20 = Color(0xFF000F1E) withAlpha 0.2f
    override val dark40 = Color(0xFF000F1E) withAlpha 0.4f
    override val dark60 = Color(0xFF000F1E) withAlpha 0.6f
    override val dark80 = Color(0xFF000F1E) withAlpha 0.8f
    override val dark90 = Color(0xFF000F1E) withAlpha 0.9f
    /**
     * Uses the same opaque value as dark4, so the 100 step is simply the unmodified base.
     */
    override val dark100 = Color(0xFF000F1E)
    /**
     * Mirrors the dark ladder, using white1's value as the base.
     */
    override val light5 = Color(0xFFFFFFFF) withAlpha 0.05f
    override val light10 = Color(0xFFFFFFFF) withAlpha 0.1f
    override val light20 = Color(0xFFFFFFFF) withAlpha 0.2f
    override val light40 = Color(0xFFFFFFFF) withAlpha 0.4f
    override val light60 = Color(0xFFFFFFFF) withAlpha 0.6f
    override val light80 = Color(0xFFFFFFFF) withAlpha 0.8f
    override val light90 = Color(0xFFFFFFFF) withAlpha 0.9f
    override val light100 = Color(0xFFFFFFFF)

    // Text
    override val textPrimary = Color(0xFFFFFFFF)
    override val textSecondary = Color(0xFFAAAAAA)
    override val textTertiary = Color(0xFF000F1E)

    // Accents
    override val accentPositive = Color(0xFF159D48)
    /**
     * Built from the property above, so changing a base accent also changes its 60 variant.
     */
    override val accentPositive60 = accentPositive withAlpha 0.6f
    /**
     * Uses the same value as brand2.
     */
    override val accentNegative = Color(0xFFDB0A40)
    override val accentNegative60 = accentNegative withAlpha 0.6f
    override val accentInform = Color(0xFFFF9000)
    override val accentInform60 = accentInform withAlpha 0.6f
    override val accentDelay = Color(0xFFFAD50A)
    override val accentDelay60 = accentDelay withAlpha 0.6f
    override val accentFocus = Color(0xFF0A86CB)
    override val accentFocus60 = accentFocus withAlpha 0.6f

    /**
     * Unlike the other members, this one is not an override, so callers can read it only through
     * Colors.
     */
    val accentBadge = Color(0xFF026399)
}
