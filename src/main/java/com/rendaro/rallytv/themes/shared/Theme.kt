/*
 * Supplies the app-wide theme as one object: color schemes and the palette are fixed, while
 * typography and borders are chosen at composition time from the current device type in
 * LocalDeviceInfo. Because those lookups read a composition local, the typography, border and
 * shape getters can only be called from composable code. TV shapes are built fresh on each call,
 * with corner radii scaled per device by Size.forDevice.
 */
package com.rendaro.rallytv.themes.shared

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import com.rendaro.rallytv.themes.mobile.getMobileBorders
import com.rendaro.rallytv.themes.tablet.getTabletBorders
import com.rendaro.rallytv.themes.tv.getTvBorders
import rbak.theme.android.extensions.Size
import rbak.theme.android.interfaces.ThemeInterface
import unnamed.Borders
import unnamed.ColorPalette
import unnamed.ColorSchemes
import unnamed.DefaultColorSchemes
import unnamed.DeviceType
import unnamed.LocalDeviceInfo
import unnamed.MobileTypography
import unnamed.TabletTypography
import unnamed.ThemeColors
import unnamed.TvTypography
import unnamed.Typography2
import androidx.tv.material3.Shapes as TvShapes

object Theme : ThemeInterface {

    override val colorSchemes: ColorSchemes
        get() = DefaultColorSchemes

    override val colors: ThemeColors
        get() = ColorPalette

    @Composable
    override fun getTypography(): Typography2 {
        // The when is used as an expression with no else branch, so it compiles only while every
        // DeviceType value has a branch; a new device type needs a mapping added here and in
        // getBorders.
        return when (LocalDeviceInfo.current.deviceType()) {
            DeviceType.TV -> TvTypography()
            DeviceType.MOBILE -> MobileTypography()
            DeviceType.TABLET -> TabletTypography()
            // XR and Horizon OS share the tablet typography
            DeviceType.XR, DeviceType.HORIZON_OS -> TabletTypography()
        }
    }

    @Composable
    override fun getBorders(): Borders {
        // The device type is read again on each call, so the borders follow the same device
        // mapping as getTypography.
        return when (LocalDeviceInfo.current.deviceType()) {
            DeviceType.TV -> getTvBorders()
            DeviceType.MOBILE -> getMobileBorders()
            DeviceType.TABLET -> getTabletBorders()
            // XR and Horizon OS share the tablet borders
            DeviceType.XR, DeviceType.HORIZON_OS -> getTabletBorders()
        }
    }

    @Composable
    override fun getTvShapes(): TvShapes {
        // The five radii, in rising order (5, 10, 20, 40, 50 before scaling), are passed by
        // position, so they fill the TV Shapes slots extraSmall, small, medium, large and
        // extraLarge in that order.
        return TvShapes(
            RoundedCornerShape(Size.forDevice(5).dp),
            RoundedCornerShape(Size.forDevice(10).dp),
            RoundedCornerShape(Size.forDevice(20).dp),
            RoundedCornerShape(Size.forDevice(40).dp),
            RoundedCornerShape(Size.forDevice(50).dp)
        )
    }
}
