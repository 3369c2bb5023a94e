/*
 * Describes a runtime permission together with the lowest API level where it applies and the
 * device types it targets.
 */
package rbak.dtv.foundation.android.models.enums

import android.Manifest
import android.os.Build
import unnamed.DeviceType

/**
 * @param permission The Android permission string [android.Manifest.permission]
 */
enum class PermissionType(
    val permission: String,
    val minSdk: Int,
    val applicablePlatforms: Set<DeviceType>,
) {
    /**
     * POST_NOTIFICATIONS first exists at API 33, which minSdk records as its floor.
     */
    NOTIFICATION(
        permission = Manifest.permission.POST_NOTIFICATIONS,
        minSdk = Build.VERSION_CODES.TIRAMISU, // API 33
        applicablePlatforms = setOf(DeviceType.MOBILE, DeviceType.TABLET)
    )
}
