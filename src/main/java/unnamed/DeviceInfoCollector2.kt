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
     * getPackageInfo throws NameNotFoundException when the package is not found, and it propagates
     * to the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun collectDeviceInfo(): DeviceInfoModel {
        return DeviceInfoModel(
            id = idProvider.getPersistentClientId(),
            width = context.getResolution().width().toString(),
            height = context.getResolution().height().toString(),
            platform = "Android",
            osVersion = Build.VERSION.RELEASE,
            appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            packageName = context.packageName,
            sdkVersion = Build.VERSION.SDK_INT.toString(),
            buildId = Build.ID,
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
        )
    }
}
