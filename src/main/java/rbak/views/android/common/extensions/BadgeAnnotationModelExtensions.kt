package rbak.views.android.common.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import rbak.theme.android.themes.Theme
import unnamed.BadgeAnnotationModel
import unnamed.BadgeKindSwitchMap
import unnamed.BadgeTone

@Composable
fun BadgeAnnotationModel.foregroundColor(): Color {
    // Branch index of the kind in the file's shared when-mapping
    val ordinal = kind
        ?.let { BadgeKindSwitchMap.`$SwitchMap$unnamed$BadgeKind`[it.ordinal] }
        ?: -1
    val colors = Theme.instance.colors

    // A null kind maps to -1 and, like any index other than 1 to 4, falls through to white1.
    return when (ordinal) {
        2 -> colors.textTertiary
        1 -> colors.textTertiary
        3,
        4 -> if (filled) colors.white1 else colors.brand1
        else -> colors.white1
    }
}

@Composable
fun BadgeAnnotationModel.backgroundColor(): Color {
    // Branch index of the kind in the file's shared when-mapping
    val ordinal = kind
        ?.let { BadgeKindSwitchMap.`$SwitchMap$unnamed$BadgeKind`[it.ordinal] }
        ?: -1
    val colors = Theme.instance.colors

    return if (filled) {
        // A null kind, or an index not listed, falls back to the tone, and a null tone gives
        // light20.
        when (ordinal) {
            5 -> colors.accentFocus
            9 -> colors.textSecondary
            7 -> colors.accentFocus
            2 -> colors.accentDelay
            1 -> colors.accentInform
            3,
            4 -> colors.brand2
            6 -> colors.accentFocus
            8 -> colors.accentFocus
            else -> if (tone == BadgeTone.DARK) colors.dark1 else colors.light20
        }
    } else {
        // Unfilled badges get a transparent background whatever their kind, so only the foreground
        // colour shows.
        Color.Transparent
    }
}
