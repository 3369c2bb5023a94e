/*
 * Converts system navigation bar insets into dp heights for layout, and applies a per-device
 * orientation and taskbar policy from composition. NavigationBarHeight gives the bottom navigation
 * inset in whole dp, or 0 on TV, and BottomBarHeightInPortraitMode adds half of it to the bar
 * height when gesture navigation is on. HandleScreenOrientationAndFullScreen picks its policy
 * through screenPolicyDeviceType, which on API 30+ with a large window classifies by physical
 * window size rather than the reported device type.
 */
package rbak.dtv.foundation.android.extensions

import android.content.pm.ActivityInfo
import android.os.Build
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.min
import rbak.theme.android.extensions.Value
import timber.log.Timber
import unnamed.DeviceOverrideInfo
import unnamed.DeviceType
import unnamed.DimensionsHolder
import unnamed.LocalDeviceType

/**
 * Shortest window side, in dp, from which a large window counts as a tablet for screen policy.
 */
const val TABLET_SCREEN_MIN_SHORTER_SIDE_DP = 600

/**
 * Upper bound for the gesture-navigation bar height.
 */
private const val DEFAULT_BOTTOM_BAR_HEIGHT_IN_DP = 80

private const val BOTTOM_BAR_HEIGHT_IN_DP = 64

@Composable
fun pxToDp(px: Int) = LocalDensity.current.run { px.toDp().value }

@Composable
fun NavigationBarHeight(): Int {
    val deviceInfo = LocalDeviceType.current

    val density = LocalDensity.current

    return when (deviceInfo.deviceType()) {
        DeviceType.MOBILE,
        DeviceType.TABLET,
        DeviceType.HORIZON_OS,
        DeviceType.XR
        -> {
            val bottomInsets = WindowInsets.navigationBars.getBottom(density)
            // toInt truncates, so an inset of 48.7 dp becomes 48.
            with(density) { bottomInsets.toDp().value }.toInt()
        }

        DeviceType.TV -> 0
    }
}

@Composable
fun BottomBarHeightInPortraitMode(): Float {
    val systemGestureNavigationEnabled = LocalContext.current.isNavigationBarFullyGestural()
    // Half the inset is added with integer division and capped at 80, e.g. inset 24 gives 64 + 12
    // = 76, while inset 48 gives 88, capped to 80.
    val finalBottomBarHeightInDp = if (systemGestureNavigationEnabled) {
        min(
            BOTTOM_BAR_HEIGHT_IN_DP + NavigationBarHeight() / 2,
            DEFAULT_BOTTOM_BAR_HEIGHT_IN_DP
        )
    } else {
        // With button navigation the inset is not added, so the bar stays at 64 dp.
        BOTTOM_BAR_HEIGHT_IN_DP
    }

    val bottomBarHeightForOrientation = Value.instance.forOrientation(
        finalBottomBarHeightInDp,
        DEFAULT_BOTTOM_BAR_HEIGHT_IN_DP
    )

    return DimensionsHolder.instance.forDevice(
        mobile = finalBottomBarHeightInDp,
        tablet = bottomBarHeightForOrientation
    ).value.value
}

@Composable
fun HandleScreenOrientationAndFullScreen() {
    // Tablets rotate freely with the taskbar hidden, phones are locked to portrait with it shown,
    // and other device types are left unchanged.
    when (screenPolicyDeviceType()) {
        DeviceType.TABLET -> {
            EnableScreenAutoRotation()
            HideTaskbar()
        }

        DeviceType.MOBILE -> {
            ForcePortraitOrientation()
            ShowTaskbar()
        }

        DeviceType.TV, DeviceType.HORIZON_OS, DeviceType.XR -> {}
    }
}

@Composable
private fun screenPolicyDeviceType(): DeviceType {
    val deviceInfo = LocalDeviceType.current

    // maximumWindowMetrics needs API 30, so older devices and small windows use the override's
    // device type when one is present, otherwise the reported type.
    if (!deviceInfo.hasLargeWindow() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        return (deviceInfo as? DeviceOverrideInfo)?.overrideInfo?.deviceType() ?: deviceInfo.deviceType()
    }

    val activity = LocalContext.current.findActivity()
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // Classify by the shorter side of the largest possible window
    return remember(configuration, density) {
        // Keyed on configuration and density, so the class is computed again after rotation or a
        // density change.
        val bounds = activity.windowManager.maximumWindowMetrics.bounds
        // E.g. 1600x2560 px at density 2.0 gives 800 dp, which is TABLET, while 1080x2400 at 2.75
        // gives about 393 dp, which is MOBILE.
        val shortestDp = density.run { min(bounds.width(), bounds.height()).toDp() }
        if (shortestDp >= TABLET_SCREEN_MIN_SHORTER_SIDE_DP.dp) DeviceType.TABLET else DeviceType.MOBILE
    }
}

@Composable
fun ForcePortraitOrientation() {
    val activity = LocalContext.current.findActivity()
    Timber.d("Force portrait orientation")
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

@Composable
fun EnableScreenAutoRotation() {
    val activity = LocalContext.current.findActivity()
    Timber.d("Enable auto-rotate")
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
}
