package rbak.theme.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import rbak.platform.extensions.getDeviceOrientation
import unnamed.DeviceOrientation
import unnamed.DeviceType
import unnamed.deviceTypeLocal

/**
 * Value composable, which returns particular values based on:
 * 1) the device type (TV, mobile, tablet, XR, Horizon OS),
 * 2) device orientation.
 *
 * On XR devices the fourth value of the five-value forDevice() is returned when [xrVariantLocal] is set,
 * the tablet value otherwise.
 *
 * Examples:
 * 1) Five-value forDevice():
 * ```
 * val padding = Value.forDevice(tv = 64.dp, mobile = 24.dp, tablet = 32.dp)
 * ```
 *
 * 2) Two-value forDevice(), for mobile and all other devices:
 * ```
 * val padding = Value.forDevice(mobile = 24.dp, tablet = 32.dp)
 * ```
 *
 * 3) forOrientation():
 * ```
 * val padding = Value.forOrientation(portrait = 24.dp, landscape = 32.dp)
 * ```
 */
object Value {
    // The object under the name Java-style callers reach it by.
    val instance: Value get() = this


   /**
    * tvBigScreen and hOs default to the tablet value.
    */
   @Composable
   @ReadOnlyComposable
   fun <T> forDevice(
        tv: T,
        mobile: T,
        tablet: T,
        tvBigScreen: T = tablet,
        hOs: T = tablet,
    ): T {
       val isXrVariant = xrVariantLocal.current
        // This when has no else, so any new DeviceType needs its own branch here.
        return when (deviceTypeLocal.current.deviceType()) {
            DeviceType.TV -> tv
            DeviceType.MOBILE -> mobile
            // XR returns the tvBigScreen argument only when xrVariantLocal is true.
            DeviceType.XR -> if (isXrVariant) tvBigScreen else tablet
            DeviceType.TABLET -> tablet
            DeviceType.HORIZON_OS -> hOs
        }
    }

    @Composable
    @ReadOnlyComposable
    fun <T> forOrientation(portrait: T, landscape: T): T {
        // Every orientation other than LANDSCAPE yields the portrait value.
        return if (getDeviceOrientation() == DeviceOrientation.LANDSCAPE) landscape else portrait
    }

    @Composable
    @ReadOnlyComposable
    fun <T> forDevice(mobile: T, tablet: T): T {
        // TV, XR and Horizon OS all receive the tablet value here.
        return when(deviceTypeLocal.current.deviceType()) {
            DeviceType.MOBILE -> mobile
            else -> tablet
        }
    }
}
