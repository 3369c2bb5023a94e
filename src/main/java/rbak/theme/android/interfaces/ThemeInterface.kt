package rbak.theme.android.interfaces

import androidx.compose.runtime.Composable
import androidx.tv.material3.Shapes
import unnamed.Borders
import unnamed.ColorSchemes
import unnamed.ThemeColors
import unnamed.Typography2

/**
 * ThemeInterface defines the values a theme provides to the base theme:
 * typography, borders, colors, color schemes and the TV shapes.
 */
interface ThemeInterface {
    /**
     * Device-specific shape definitions for TV applications.
     *
     * Currently only implemented for TV. Mobile and Tablet use the default Material 3 shapes.
     * Defines shape scales from Extra Small to Extra Large.
     *
     * @return [Shapes] instance for TV, or throws exception if not implemented
     */
    @Composable
    fun getTvShapes(): Shapes {
        // Throwing by default is enough for non-TV themes, because BaseTheme asks for TV shapes
        // only when the device type is TV. A theme that can run on TV must override this, or that
        // first composition fails with this exception.
        throw IllegalStateException(
            "TV Shapes not provided. Override getTvShapes() in your ThemeInterface implementation to support TV."
        )
    }

    /**
     * Device-specific border definitions.
     *
     * @return [Borders] instance for the current device type.
     */
    @Composable
    fun getBorders(): Borders

    /**
     * The color schemes of your design system.
     *
     * They are handed to the underlying MaterialTheme: one for TV, one for mobile, tablet and other devices.
     */
    val colorSchemes: ColorSchemes

    /**
     * The custom color palette for your design system.
     *
     * Used for Theme.colors accessors.
     */
    val colors: ThemeColors

    /**
     * Device-specific Android typography configuration.
     *
     * Required function that must be implemented by all ThemeInterface.
     *
     * @return [Typography2] instance containing:
     *         - materialMobile/Tablet/Tv: Standard Material Design typography
     */
    @Composable
    fun getTypography(): Typography2
}
