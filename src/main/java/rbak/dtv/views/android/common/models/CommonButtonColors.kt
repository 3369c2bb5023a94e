/*
 * Holds a button's container and content colors, with optional focused colors, and converts them
 * into the color objects that regular and icon buttons need from the TV Material3 library or the
 * mobile Material3 library. The TV conversions fill a null focused color from the theme, while the
 * mobile conversions ignore focused colors entirely. The companion builds default colors from the
 * preset factories. Equality and hashing cover all four fields.
 */
package rbak.dtv.views.android.common.models

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import rbak.theme.android.themes.Theme

class CommonButtonColors (
    private val containerColor: Color,
    private val contentColor: Color,
    private val focusedContainerColor: Color? = null,
    private val focusedContentColor: Color? = null
) {
    /**
     * Regular-button defaults come from PrimaryButtonColors and icon-button defaults from
     * SecondaryButtonColors, so changing those presets changes every caller of these defaults.
     */
    companion object {
        @Composable
        fun toTvDefaultColors() = PrimaryButtonColors().toTvButtonColors()

        @Composable
        fun toMobileDefaultColors(): ButtonColors = PrimaryButtonColors().toMobileButtonColors()

        @Composable
        fun toTvIconDefaultColors() = SecondaryButtonColors().toTvIconButtonColors()

        @Composable
        fun toMobileIconDefaultColors(): IconButtonColors = SecondaryButtonColors().toMobileIconButtonColors()
    }
    /**
     * A null focused color falls back to Theme.colors.white2 for the container or textTertiary for
     * the content. For example, CommonButtonColors(a, b) still gets a white2 container when
     * focused.
     */
    @Composable
    fun toTvButtonColors () = androidx.tv.material3.ButtonDefaults.colors(
        containerColor = containerColor,
        contentColor = contentColor,
        focusedContainerColor = focusedContainerColor ?: Theme.colors.white2,
        focusedContentColor = focusedContentColor ?: Theme.colors.textTertiary
    )

    /**
     * Mobile Material3 buttons get only the two base colors, and the library defaults supply their
     * other states, so focused colors set here have no effect.
     */
    @Composable
    fun toMobileButtonColors () = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )

    /**
     * Uses the same focused-color fallbacks as toTvButtonColors, so regular and icon TV buttons
     * look the same when focused.
     */
    @Composable
    fun toTvIconButtonColors () = androidx.tv.material3.IconButtonDefaults.colors(
        containerColor = containerColor,
        contentColor = contentColor,
        focusedContainerColor = focusedContainerColor ?: Theme.colors.white2,
        focusedContentColor = focusedContentColor ?: Theme.colors.textTertiary
    )

    @Composable
    fun toMobileIconButtonColors () = IconButtonDefaults.iconButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )

    /**
     * A null focused color is not equal to an explicit white2, even though both give the same TV
     * colors.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonButtonColors) return false

        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (focusedContainerColor != other.focusedContainerColor) return false
        if (focusedContentColor != other.focusedContentColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        // Kotlin's nullable hashCode returns 0 for null, so missing focused colors hash
        // consistently with equals.
        result = 31 * result + focusedContainerColor.hashCode()
        result = 31 * result + focusedContentColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommonButtonColors(containerColor=$containerColor, contentColor=$contentColor, focusedContainerColor=$focusedContainerColor, focusedContentColor=$focusedContentColor)"
    }


}
