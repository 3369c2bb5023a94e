/*
 * Inside composition, tells whether this permission targets the current device type, read from
 * DeviceTypeKey.
 */
@file:JvmName("PermissionTypeKt")

package rbak.dtv.foundation.android.models.enums

import androidx.compose.runtime.Composable
import unnamed.DeviceTypeKey

@Composable
fun PermissionType.isRelevantForPlatform(): Boolean = DeviceTypeKey.current.deviceType() in applicablePlatforms
