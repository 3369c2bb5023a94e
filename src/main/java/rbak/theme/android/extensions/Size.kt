/*
 * Builds a Size holding a dp value and its pixel counts, picked by the device type read from the
 * composition. The Int and two-Dp overloads all funnel into the Float forDevice, which reads
 * density, screen width and device type, then caches the result with remember. TV values are
 * scaled by screen width, and other devices use their value unchanged.
 */
package rbak.theme.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.DeviceType
import unnamed.LocalDeviceType

data class Size(val dp: Dp, val px: Int, val floatPx: Float) {
    // The dp size under the name most callers read it by.
    val value: Dp get() = dp

    /**
     * Integer px is truncated toward zero, so 12.7 pixels gives px 12 and floatPx 12.7.
     */
    private constructor(dp: Dp, pixels: Float) : this(dp, pixels.toInt(), pixels)

    companion object {
        @Composable
        fun common(size: Int) = forDevice(size, size, size)

        @Composable
        fun forDevice(tv: Int = 0, mobile: Int = 0, tablet: Int = 0, xr: Int = tablet, horizonOs: Int = tablet): Size {
            return Size.forDevice(tv.toFloat(), mobile.toFloat(), tablet.toFloat(), xr.toFloat(), horizonOs.toFloat())
        }

        @Composable
        fun zero() = common(0)

        // Two-value form in dp, for mobile and all other devices (as Value.forDevice(mobile, tablet)).
        @Composable
        fun forDevice(mobile: Dp, tablet: Dp): Size =
            forDevice(tv = tablet.value, mobile = mobile.value, tablet = tablet.value)

        @Composable
        fun forDevice(tv: Float = 0f, mobile: Float = 0f, tablet: Float = 0f, xr: Float = tablet, horizonOs: Float = tablet): Size {
            val density = LocalDensity.current
            val deviceType = LocalDeviceType.current.deviceType()

            // Screen width in pixels: for example, 960dp at density 2 gives 1920px.
            val screenPx = with(density) {
                val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
                screenWidthDp.toPx()
            }
            // TV sizes are given for a 1920px wide screen and scaled to the actual width
            val scale = remember(screenPx, deviceType) {
                when (deviceType) {
                    DeviceType.TV -> screenPx / 1920f
                    else -> 1f
                }
            }

            // Recomputed only when device type, scale or any per-device value changes.
            return remember(deviceType, scale, tv, mobile, tablet, xr, horizonOs) {
                when (deviceType) {
                    // Non-TV branches use the given number as both the dp and the pixel value.
                    DeviceType.MOBILE -> {
                        Size(mobile.dp, mobile)
                    }
                    DeviceType.TABLET -> {
                        Size(tablet.dp, tablet)
                    }
                    DeviceType.XR -> {
                        Size(xr.dp, xr)
                    }
                    DeviceType.HORIZON_OS -> {
                        Size(horizonOs.dp, horizonOs)
                    }
                    DeviceType.TV -> {
                        // For example, a width of 960dp at density 1.5 is 1440px, so scale is
                        // 0.75; tv 40 becomes 30px, which is 20dp.
                        val dp = with(density) { (scale * tv).toDp() }
                        Size(dp, scale * tv)
                    }
                }
            }
        }
    }
}
