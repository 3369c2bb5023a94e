/*
 * Gathers screen size, OS, app and hardware details plus a persistent client id into one
 * DeviceInfoModel.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.dorrilix.analytics.data.models.DeviceInfoModel

class DeviceInfoCollector2(
    private val context: Context,
    private val idProvider: AnalyticsPreferences,
){
    /**
     * Looking up the app's own package can throw NameNotFoundException, which is declared here for
     * Java callers. Screen sizes are raw pixel counts turned into strings, e.g. a width of 1080
     * becomes "1080".
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun collectDeviceInfo(): DeviceInfoModel {
        return DeviceInfoModel(
            clientId = idProvider.getPersistentClientId(),
            screenWidth = context.resources.displayMetrics.widthPixels.toString(),
            screenHeight = context.resources.displayMetrics.heightPixels.toString(),
            systemName = "Android",
            systemVersion = Build.VERSION.RELEASE,
            appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            packageName = context.packageName,
            buildNumber = Build.ID,
            deviceManufacturer = Build.MANUFACTURER,
            deviceModel = Build.MODEL,
        )
    }
}
