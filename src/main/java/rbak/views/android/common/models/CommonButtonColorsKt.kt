/*
 * Composable factories that build CommonButtonColors presets from the current theme. Some slots
 * choose among three theme colors through Value.instance.forDevice.
 */
@file:JvmName("CommonButtonColorsKt")

package rbak.views.android.common.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme

/**
 * The container is transparent both at rest and on focus, so only the text color changes.
 */
@Composable
fun ButtonTextColors() = CommonButtonColors(
    Color.Transparent,
    Value.instance.forDevice(
        Theme.instance.colors.accentFocus60,
        Theme.instance.colors.accentFocus,
        Theme.instance.colors.accentFocus
    ),
    Color.Transparent,
    Theme.instance.colors.accentFocus
)

/**
 * Only the resting colors differ through forDevice. The focused colors equal the TV fallbacks in
 * CommonButtonColors.
 */
@Composable
fun PrimaryButtonColors() = CommonButtonColors(
    Value.instance.forDevice(Theme.instance.colors.light20, Theme.instance.colors.white2, Theme.instance.colors.white2),
    Value.instance.forDevice(Theme.instance.colors.textPrimary, Theme.instance.colors.textTertiary, Theme.instance.colors.textTertiary),
    Theme.instance.colors.white2,
    Theme.instance.colors.textTertiary
)

@Composable
fun SecondaryButtonColors() = CommonButtonColors(
    Theme.instance.colors.light10,
    Theme.instance.colors.white1,
    Theme.instance.colors.white2,
    Theme.instance.colors.textTertiary
)
