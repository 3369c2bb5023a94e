package rbak.platform.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import unnamed.DeviceInfo
import unnamed.DeviceType
import unnamed.LayoutDeviceInfo

/**
 * Returns the current window size as [DpSize].
 */
@Composable
fun currentWindowSize(): DpSize {
    // containerSize is in pixels. For example, 1080 px at density 2.625 gives about 411 dp.
    val containerSize = LocalWindowInfo.current.containerSize
    val density: Density = LocalDensity.current

    // Recomputed only when the size or density changes.
    return remember(containerSize, density) {
        with(density) {
            DpSize(
                width = containerSize.width.toDp(),
                height = containerSize.height.toDp()
            )
        }
    }
}

/**
 * Returns a [DeviceInfo] instance that reflects the current window layout.
 *
 * Rules:
 * - TV / XR / HORIZON_OS: return [deviceInfo] unchanged.
 * - Mobile / Tablet: resolve device type from window size:
 *   - smaller window side >= 600 dp => TABLET.
 *   - else => MOBILE.
 */
@Composable
fun rememberLayoutDeviceInfo(deviceInfo: DeviceInfo): DeviceInfo {
    return when (deviceInfo.deviceType) {
        DeviceType.MOBILE, DeviceType.TABLET -> {
            // compute current window size in dp
            val windowSize = currentWindowSize()
            val w = windowSize.width
            val h = windowSize.height
            // Using the smaller side keeps the type stable across rotation. A 411×891 dp window is
            // MOBILE both ways.
            val minSide = min(w, h)

            // choose derived type from size (dp)
            val derivedType =
                if (minSide >= 600.dp) {
                    DeviceType.TABLET
                } else {
                    DeviceType.MOBILE
                }

            // memoize unwrapped base and wrap it only when the type differs
            remember(deviceInfo, derivedType) {
                // Unwrapping prevents nesting LayoutDeviceInfo. If the base type already matches,
                // the base is returned unwrapped.
                val base = (deviceInfo as? LayoutDeviceInfo)?.base ?: deviceInfo
                if (base.deviceType == derivedType) base else LayoutDeviceInfo(base, derivedType)
            }
        }

        // Window size never changes these types.
        DeviceType.TV, DeviceType.XR, DeviceType.HORIZON_OS -> {
            deviceInfo
        }
    }
}
