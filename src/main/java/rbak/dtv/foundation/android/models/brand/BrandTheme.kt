/*
 * Supplies the brand theme. Borders and typography are chosen from the device type, which is read
 * from the composition's local device info, and the shared colour schemes, colours and fonts are
 * exposed. getBorders and getTypography are composable because they read that composition local,
 * so they can only be called inside composition. XR and Horizon OS devices reuse the tablet
 * borders and typography, and the TV shapes are built from five fixed corner radii.
 */
package rbak.dtv.foundation.android.models.brand

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable

import rbak.dtv.foundation.android.themes.mobile.getMobileBorders
import rbak.dtv.foundation.android.themes.mobile.MobileTypography
import rbak.dtv.foundation.android.themes.shared.ColorSchemes
import rbak.dtv.foundation.android.themes.shared.Colors
import rbak.dtv.foundation.android.themes.shared.Fonts
import rbak.dtv.foundation.android.themes.tablet.getTabletBorders
import rbak.dtv.foundation.android.themes.tablet.TabletTypography
import rbak.dtv.foundation.android.themes.tv.getTvBorders
import rbak.dtv.foundation.android.themes.tv.TvTypography
import rbak.theme.android.extensions.Size
import rbak.theme.android.interfaces.ThemeInterface

import unnamed.Borders
import unnamed.ColorSchemes as ColorSchemeSet
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.FontSet
import androidx.tv.material3.Shapes as Shapes2
import unnamed.ThemeColors
import unnamed.Typography2

object BrandTheme: ThemeInterface {
    @Composable
    override fun getBorders(): Borders {
        val deviceType = DeviceTypeKey.LocalDeviceInfo.current.deviceType()

        // A when expression must be exhaustive, so adding a DeviceType constant stops this from
        // compiling until it gets a branch here and in getTypography.
        return when (deviceType) {
            DeviceType.TV -> getTvBorders()
            DeviceType.MOBILE -> getMobileBorders()
            DeviceType.TABLET -> getTabletBorders()
            DeviceType.XR,
            DeviceType.HORIZON_OS -> getTabletBorders()
        }
    }

    override val colorSchemes: ColorSchemeSet = ColorSchemes

    override val colors: ThemeColors = Colors

    /**
     * This is not part of the interface; it stays public and is handed to every typography builder
     * below, so all device classes use the same font set.
     */
    val fonts: FontSet = Fonts

    @Composable
    override fun getTvShapes(): Shapes2 {
        val dimensions = Size

        // Each radius passes the same value for all three forDevice arguments, so the five shapes
        // step from 5 to 50 no matter which argument forDevice picks.
        return Shapes2(
            RoundedCornerShape(dimensions.forDevice(5, 5, 5).dp),
            RoundedCornerShape(dimensions.forDevice(10, 10, 10).dp),
            RoundedCornerShape(dimensions.forDevice(20, 20, 20).dp),
            RoundedCornerShape(dimensions.forDevice(40, 40, 40).dp),
            RoundedCornerShape(dimensions.forDevice(50, 50, 50).dp)
        )
    }

    @Composable
    override fun getTypography(): Typography2 {
        val deviceType = DeviceTypeKey.LocalDeviceInfo.current.deviceType()

        return when (deviceType) {
            DeviceType.TV -> TvTypography(fonts)
            DeviceType.MOBILE -> MobileTypography(fonts)
            DeviceType.TABLET -> TabletTypography(fonts)
            DeviceType.XR,
            DeviceType.HORIZON_OS -> TabletTypography(fonts)
        }
    }
}
