/*
 * Builds three preset CommonButtonColors from Theme.colors. Value.forDevice takes separate mobile,
 * tablet and TV colors, and in each preset the tablet and TV arguments match while mobile differs.
 * Every preset passes explicit focused colors, so no TV fallback is ever used. These presets read
 * the theme and so can only be called during composition.
 */
@file:JvmName("CommonButtonColorsKt")

package rbak.dtv.views.android.common.models

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme

/**
 * The lint suppression allows a capitalized name on a composable that returns a value.
 */
@Composable
@SuppressLint("ComposableNaming")
fun PrimaryButtonColors (
) = CommonButtonColors (
    containerColor = Value.forDevice(
        mobile = Theme.colors.light20,
        tablet = Theme.colors.white2,
        tv = Theme.colors.white2
    ),
    contentColor = Value.forDevice(
        mobile = Theme.colors.textPrimary,
        tablet = Theme.colors.textTertiary,
        tv = Theme.colors.textTertiary
    ),
    focusedContainerColor = Theme.colors.white2,
    focusedContentColor = Theme.colors.textTertiary
)

@Composable
@SuppressLint("ComposableNaming")
fun SecondaryButtonColors (
) = CommonButtonColors (
    containerColor = Theme.colors.light10,
    contentColor = Theme.colors.white1,
    focusedContainerColor = Theme.colors.white2,
    focusedContentColor = Theme.colors.textTertiary
)

/**
 * Both containers are Color.Transparent, so only the text color shows; the mobile text uses
 * accentFocus60 rather than accentFocus.
 */
@Composable
@SuppressLint("ComposableNaming")
fun ButtonTextColors (
) = CommonButtonColors (
    containerColor = Color.Transparent,
    contentColor = Value.forDevice(
        mobile = Theme.colors.accentFocus60,
        tablet = Theme.colors.accentFocus,
        tv = Theme.colors.accentFocus
    ),
    focusedContainerColor = Color.Transparent,
    focusedContentColor = Theme.colors.accentFocus
)
