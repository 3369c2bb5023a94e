/*
 * Composable that asks for one runtime permission at most once and reports its grant state to the
 * caller. It returns at once when the device is below the permission's minimum SDK, so neither
 * callback runs there. On first composition, it reads from the app config whether the permission
 * was ever requested. If the permission is relevant for the platform, not granted and never
 * requested, it records the request and shows the system prompt. If the permission is already
 * granted but not recorded, it only records it.
 */
package rbak.dtv.foundation.android.managers

import android.os.Build

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState

import rbak.dtv.foundation.android.interfaces.LocalAppConfig
import rbak.dtv.foundation.android.models.enums.PermissionType
import rbak.dtv.foundation.android.models.enums.isRelevantForPlatform

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionsManager(
    type: PermissionType,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    if (Build.VERSION.SDK_INT < type.minSdk) { return }
    val appConfig = LocalAppConfig.current
    val permissionState = rememberPermissionState(type.permission)
    val isGranted = permissionState.status == PermissionStatus.Granted
    val relevantForPlatform = type.isRelevantForPlatform()

    // Runs once: auto-requests on first relevant launch, or records an already granted permission as requested
    LaunchedEffect(Unit) {
        val hasBeenRequested = appConfig.hasPermissionBeenRequested(type)
        when {
            shouldAutoRequestPermission(relevantForPlatform, isGranted, hasBeenRequested) -> {
                // The flag is written before the prompt is launched, so it is set whatever the
                // user answers.
                appConfig.setPermissionRequested(type)
                permissionState.launchPermissionRequest()
            }
            shouldBackfillPermissionRequested(isGranted, hasBeenRequested) -> {
                appConfig.setPermissionRequested(type)
            }
        }
    }

    // Keyed on the grant state, so it runs on first composition and again on each change. A
    // not-yet-granted permission reports denied even while the prompt is still open.
    LaunchedEffect(isGranted) {
        if (isGranted) onPermissionGranted()
        else onPermissionDenied()
    }
}

internal fun shouldAutoRequestPermission(
    isRelevantForPlatform: Boolean,
    isGranted: Boolean,
    hasBeenRequestedBefore: Boolean
): Boolean {
    return isRelevantForPlatform && !isGranted && !hasBeenRequestedBefore
}

internal fun shouldBackfillPermissionRequested(
    isGranted: Boolean,
    hasBeenRequestedBefore: Boolean
): Boolean {
    return isGranted && !hasBeenRequestedBefore
}
