/*
 * Holds one platform-neutral set of button colors and turns it into Compose Material 3 colors for
 * phones or TV Material 3 colors for television. The mobile conversions pass only the resting
 * container and content colors. The TV conversions also pass focused colors, using theme colors
 * when they are unset. The companion helpers build default colors from PrimaryButtonColors for
 * text buttons and SecondaryButtonColors for icon buttons. Every conversion is composable, so it
 * can only run during composition.
 */
package rbak.views.android.common.models

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.ButtonDefaults as TvButtonDefaults
import androidx.tv.material3.IconButtonDefaults as TvIconButtonDefaults
import rbak.theme.android.themes.Theme
import androidx.tv.material3.ButtonColors as TvButtonColors

/**
 * The focused colors are nullable. On TV a null focused color means the theme fallback is used,
 * and the mobile conversions never read them.
 */
data class CommonButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color? = null,
    val focusedContentColor: Color? = null
){
    /**
     * The focused colors are ignored here, and every other ButtonColors field, such as the
     * disabled colors, keeps the ButtonDefaults value.
     */
    @Composable
    fun toMobileButtonColors(): ButtonColors{
        return ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor
        )
    }

    @Composable
    fun toMobileIconButtonColors(): IconButtonColors{
        return IconButtonDefaults.iconButtonColors(
            containerColor = containerColor,
            contentColor = contentColor
        )
    }

    // Unset focused colors fall back to the theme's defaults.
    @Composable
    fun toTvButtonColors(): TvButtonColors {
        return TvButtonDefaults.colors(
            containerColor = containerColor,
            contentColor = contentColor,
            focusedContainerColor = focusedContainerColor ?: Theme.instance.colors.white2,
            focusedContentColor = focusedContentColor ?: Theme.instance.colors.textTertiary
        )
    }

    /**
     * Uses the same focused fallbacks as toTvButtonColors, but the states not set here take the
     * icon-button defaults.
     */
    @Composable
    fun toTvIconButtonColors(): TvButtonColors {
        return TvIconButtonDefaults.colors(
            containerColor = containerColor,
            contentColor = contentColor,
            focusedContainerColor = focusedContainerColor ?: Theme.instance.colors.white2,
            focusedContentColor = focusedContentColor ?: Theme.instance.colors.textTertiary
        )
    }

    /**
     * Each helper builds a new preset from the theme as it is at call time, so the defaults follow
     * theme changes.
     */
    companion object{
        @Composable
        fun toMobileDefaultColors(): ButtonColors =
            PrimaryButtonColors().toMobileButtonColors()

        @Composable
        fun toMobileIconDefaultColors(): IconButtonColors =
            SecondaryButtonColors().toMobileIconButtonColors()

        @Composable
        fun toTvDefaultColors(): TvButtonColors =
            PrimaryButtonColors().toTvButtonColors()

        @Composable
        fun toTvIconDefaultColors(): TvButtonColors =
            SecondaryButtonColors().toTvIconButtonColors()
    }
}
