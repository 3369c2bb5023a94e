package rbak.theme.android.themes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.tv.material3.Shapes
import rbak.theme.android.extensions.Size
import rbak.theme.android.interfaces.ThemeInterface
import rbak.theme.android.themes.mobile.getMobileBorders
import rbak.theme.android.themes.tablet.getTabletBorders
import rbak.theme.android.themes.tv.getTvBorders
import unnamed.Borders
import unnamed.ColorSchemes
import unnamed.DefaultColorSchemes
import unnamed.DefaultThemeColors
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.MobileTypography2
import unnamed.TabletTypography2
import unnamed.ThemeColors
import unnamed.TvTypography2
import unnamed.Typography2

/**
 * BaseTheme uses this model when no other is passed.
 */
object DefaultThemeModel : ThemeInterface {

    /**
     * Returns TV-specific shapes with 5 sizes based on UI dimensions.
     * Sizes scale from Extra Small to Extra Large.
     */
    @Composable
    override fun getTvShapes(): Shapes {
        // All three arguments to forDevice are equal, so whichever value it picks, each radius
        // stays the same: 5, 10, 20, 40 and 50 dp from extraSmall to extraLarge.
        val dimensions = Size
        return Shapes(
            extraSmall = RoundedCornerShape(dimensions.forDevice(5, 5, 5).dp),
            small = RoundedCornerShape(dimensions.forDevice(10, 10, 10).dp),
            medium = RoundedCornerShape(dimensions.forDevice(20, 20, 20).dp),
            large = RoundedCornerShape(dimensions.forDevice(40, 40, 40).dp),
            extraLarge = RoundedCornerShape(dimensions.forDevice(50, 50, 50).dp),
        )
    }

    /**
     * Returns device-specific borders.
     * Each device type (TV/Tablet/Mobile) has its own predefined borders.
     */
    @Composable
    override fun getBorders(): Borders {
        // XR and Horizon OS reuse the tablet values. Keep this mapping in line with getTypography
        // so borders and text sizes come from the same device class.
        val borders = when (DeviceTypeKey.current.deviceType()) {
            DeviceType.TV -> getTvBorders()
            DeviceType.MOBILE -> getMobileBorders()
            DeviceType.TABLET -> getTabletBorders()
            DeviceType.XR,
            DeviceType.HORIZON_OS -> getTabletBorders()  // Use tablet borders for XR/Horizon OS
        }
        return borders
    }

    /**
     * Returns device-specific typography.
     * Each device type (TV/Tablet/Mobile) has its own predefined typography.
     */
    @Composable
    override fun getTypography(): Typography2 {
        val typography = when (DeviceTypeKey.current.deviceType()) {
            DeviceType.TV -> TvTypography2()
            DeviceType.MOBILE -> MobileTypography2()
            DeviceType.TABLET -> TabletTypography2()
            DeviceType.XR,
            DeviceType.HORIZON_OS -> TabletTypography2()  // Use tablet typography for XR/Horizon OS
        }
        return typography
    }

    /**
     * Both are getters, so the value is read again on every access rather than stored when the
     * object is created.
     */
    override val colorSchemes: ColorSchemes
        get() = DefaultColorSchemes
    override val colors: ThemeColors
        get() = DefaultThemeColors

}
