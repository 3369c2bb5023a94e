package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Width in px of the screen the TV designs are drawn for. */
private const val TV_DESIGN_WIDTH_PX = 1920f

/**
 * Sizes that depend on the device type. `forDevice` takes one value per device type, in the order
 * tv, mobile, tablet (XR and Horizon OS take the tablet value unless given), and returns the value
 * for [LocalDeviceType]. Mobile, tablet and headset values are dp; a TV value is in pixels of the
 * 1920 px wide TV design, so it scales with the screen width (on a 960 dp wide TV, 40 is 20 dp).
 */
object DimensionsHolder {
    // The holder under the other names callers reach it by.
    val size: DimensionsHolder get() = this
    val sizes: DimensionsHolder get() = this
    val dimensions: DimensionsHolder get() = this
    val deviceSize: DimensionsHolder get() = this
    val device: DimensionsHolder get() = this
    val instance: DimensionsHolder get() = this
    val defaults: DimensionsHolder get() = this
    val CUSTOM: DimensionsHolder get() = this
    val Default: DimensionsHolder get() = this
    val SIZE: DimensionsHolder get() = this

    @Composable
    @ReadOnlyComposable
    fun forDevice(
        tv: Float = 0f,
        mobile: Float = 0f,
        tablet: Float = 0f,
        xr: Float = tablet,
        horizonOs: Float = tablet,
    ): Dimension {
        val value = when (LocalDeviceType.current.deviceType()) {
            DeviceType.TV -> tv * LocalConfiguration.current.screenWidthDp / TV_DESIGN_WIDTH_PX
            DeviceType.MOBILE -> mobile
            DeviceType.TABLET -> tablet
            DeviceType.XR -> xr
            DeviceType.HORIZON_OS -> horizonOs
        }
        return Dimension(value.dp)
    }

    @Composable
    @ReadOnlyComposable
    fun forDevice(
        tv: Int = 0,
        mobile: Int = 0,
        tablet: Int = 0,
        xr: Int = tablet,
        horizonOs: Int = tablet,
    ): Dimension = forDevice(tv.toFloat(), mobile.toFloat(), tablet.toFloat(), xr.toFloat(), horizonOs.toFloat())

    /** The same, with each value already in dp (TV values are not scaled). */
    @Composable
    @ReadOnlyComposable
    fun forDevice(
        tv: Dp = 0.dp,
        mobile: Dp = 0.dp,
        tablet: Dp = 0.dp,
        xr: Dp = tablet,
        horizonOs: Dp = tablet,
    ): Dp = when (LocalDeviceType.current.deviceType()) {
        DeviceType.TV -> tv
        DeviceType.MOBILE -> mobile
        DeviceType.TABLET -> tablet
        DeviceType.XR -> xr
        DeviceType.HORIZON_OS -> horizonOs
    }

    /** One value for every device type. */
    @Composable
    @ReadOnlyComposable
    fun common(size: Int): Dimension = forDevice(size, size, size)

    @Composable
    @ReadOnlyComposable
    fun zero(): Dimension = common(0)
}

/** A size picked by [DimensionsHolder.forDevice]. */
data class Dimension(val value: Dp) {
    val dp: Dp get() = value
    val size: Dp get() = value
}

// The holder under its other names.
typealias DeviceDimension = DimensionsHolder
typealias DeviceSize = DimensionsHolder
typealias Dimens = DimensionsHolder
typealias DeviceSpacing = DimensionsHolder
