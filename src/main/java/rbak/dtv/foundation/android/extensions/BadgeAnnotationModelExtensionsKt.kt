/*
 * Chooses a badge's background and foreground colors from Theme.colors using its type and whether
 * a background is shown, and, for the background only, its light or dark style. Both functions
 * read the theme, so they can only be called from composable code.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import rbak.dtv.foundation.android.models.enums.BadgeStyleType
import rbak.dtv.foundation.android.models.enums.BadgeType
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import rbak.theme.android.themes.Theme

/**
 * The color to be used for the background of a Badge.
 */
@Composable
internal fun BadgeAnnotationModel.backgroundColor() = if (!addBackground) {

    // With no background, every type is transparent, so neither type nor style is consulted.
    Color.Transparent
} else {

    when (type) {

        BadgeType.LIVE,
        BadgeType.ON_NOW        -> Theme.colors.brand2

        BadgeType.TIME_SHIFTED  -> Theme.colors.textSecondary

        BadgeType.DELAYED       -> Theme.colors.accentDelay

        BadgeType.GEO_RESTRICTED -> Theme.colors.accentInform

        BadgeType.NEW_EPISODE,
        BadgeType.NEW_FILM,
        BadgeType.NEW_SEASON,
        BadgeType.NEW_SERIES    -> Theme.colors.accentFocus

        else                  -> if (style == BadgeStyleType.DARK) Theme.colors.dark1 else Theme.colors.light20
    }
}

/**
 * The color to be used for the foreground of a Badge.
 */
@Composable
internal fun BadgeAnnotationModel.foregroundColor() = when (type) {

    BadgeType.GEO_RESTRICTED,
    BadgeType.DELAYED -> Theme.colors.textTertiary

    // Without a background, live badges draw brand1 text; with one, they draw white1 on the brand2
    // fill.
    BadgeType.LIVE,
    BadgeType.ON_NOW -> if (addBackground) Theme.colors.white1 else Theme.colors.brand1

    else -> Theme.colors.white1
}
