/*
 * Gathers device facts from the Android context and reports them to a DataCollector.
 * collectDeviceInfo reads orientation, fullscreen flags, the secure Android ID, manufacturer with
 * model, and a type from getDeviceType. It packs them into a DeviceInfoSnapshot, then sends eight
 * key/value pairs in a fixed order. FlowEmitUtil.appContext must be set first.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.view.WindowManager

public class DeviceInfoCollector(
    public val collector: DataCollector,
) {
    public suspend fun collectDeviceInfo() {
        // Throws before anything is collected when no context is stored.
        val appContext = FlowEmitUtil.appContext ?: throw Exception("Application context isn't initialized")
        val context = appContext.applicationContext
        // Any value other than portrait, including square or undefined, is reported as landscape.
        val orientationAsLabel = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenOrientation.PORTRAIT
        } else {
            ScreenOrientation.LANDSCAPE
        }
        val displayManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val display = displayManager?.defaultDisplay
        // True only when the window service and its default display exist and the display flags
        // share a bit with either layout flag.
        val isFullscreen = displayManager != null && display != null && (display.flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)) != 0
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val deviceName = HashUtils.combine(Build.MANUFACTURER, Build.MODEL)
        val snapshot = DeviceInfoSnapshot(
            orientation = orientationAsLabel.label(),
            deviceName = deviceName,
            deviceId = deviceId,
            deviceType =  getDeviceType(context),
            fullscreen = isFullscreen,
        )
        // Manufacturer, OS version and OS name are read from the snapshot, though not passed to it
        // above.
        collector.collect(pairWith(AttributeKey.DEVICE_MFG, snapshot.manufacturer))
        collector.collect(pairWith(AttributeKey.ORIENTATION, snapshot.orientation))
        collector.collect(pairWith(AttributeKey.DEVICE_NAME, snapshot.deviceName))
        collector.collect(pairWith(AttributeKey.DEVICE_ID, snapshot.deviceId))
        collector.collect(pairWith(AttributeKey.OS_VERSION, snapshot.osVersion))
        collector.collect(pairWith(AttributeKey.OS_NAME, snapshot.osName))
        collector.collect(pairWith(AttributeKey.DEVICE_TYPE, snapshot.deviceType))
        collector.collect(pairWith(AttributeKey.FULLSCREEN, snapshot.fullscreen))
    }

    private fun getDeviceType(context: Context): String {
        return when {
            // Checks run top to bottom and the first match wins, so a TV feature beats every
            // screen-size test; "google" in any case gives "Google TV".
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> if (Build.MANUFACTURER.equals("Google", ignoreCase = true)) "Google TV" else "Android TV"

            context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") -> {
                // Only an exact, case-sensitive model match gets the generation label.
                if (Build.MODEL == "AFTN") "Fire TV 3rd Gen"
                else "Fire TV"
            }
            // Needs API 30 or later, smallest width of at least 600dp, size bucket exactly LARGE
            // and a hinge sensor; the same device on API 29 falls through to Tablet.
            Build.VERSION.SDK_INT >= 30 && context.resources.configuration.smallestScreenWidthDp >= 600 &&
                    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE &&
                    context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_SENSOR_HINGE_ANGLE
            ) -> {
                "Foldable"
            }
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE -> {
                "Tablet"
            }
            // Neither Fire TV nor TV, and not a large screen: treat as mobile
            !context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") &&
                    !(context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) &&
                    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE -> {
                "Mobile"
            }
            else -> "Unknown Device"
        }
    }
}
