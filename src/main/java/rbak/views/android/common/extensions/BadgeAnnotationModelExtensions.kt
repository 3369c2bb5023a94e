package rbak.views.android.common.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import rbak.theme.android.themes.Theme
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeKind
import unnamed.BadgeTone

@Composable
fun BadgeAnnotationModel.foregroundColor(): Color {
    val colors = Theme.instance.colors

    // A null kind, like any kind not listed, falls through to white1.
    return when (type) {
        BadgeKind.DELAYED -> colors.textTertiary
        BadgeKind.GEO_RESTRICTED -> colors.textTertiary
        BadgeKind.LIVE,
        BadgeKind.ON_NOW -> if (addBackground) colors.white1 else colors.brand1
        else -> colors.white1
    }
}

@Composable
fun BadgeAnnotationModel.backgroundColor(): Color {
    val colors = Theme.instance.colors

    return if (addBackground) {
        // A null kind, or a kind not listed, falls back to the tone: dark1 for DARK, else light20.
        when (type) {
            BadgeKind.NEW_EPISODE -> colors.accentFocus
            BadgeKind.TIME_SHIFTED -> colors.textSecondary
            BadgeKind.NEW_SEASON -> colors.accentFocus
            BadgeKind.DELAYED -> colors.accentDelay
            BadgeKind.GEO_RESTRICTED -> colors.accentInform
            BadgeKind.LIVE,
            BadgeKind.ON_NOW -> colors.brand2
            BadgeKind.NEW_FILM -> colors.accentFocus
            BadgeKind.NEW_SERIES -> colors.accentFocus
            else -> if (style == BadgeTone.DARK) colors.dark1 else colors.light20
        }
    } else {
        // Unfilled badges get a transparent background whatever their kind, so only the foreground
        // colour shows.
        Color.Transparent
    }
}
