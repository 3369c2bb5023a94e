/*
 * Draws an icon button that picks the TV or the mobile Material 3 component from the device type
 * in LocalDeviceInfo. Clicks on either button go through a debounced action built on a
 * composition-scoped coroutine scope. Colors come from the optional CommonButtonColors or from its
 * defaults.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.tv.material3.IconButton
import device.DeviceType
import device.LocalDeviceInfo
import rbak.dtv.views.android.common.extensions.debounceAction
import rbak.dtv.views.android.common.models.CommonButtonColors

@Composable
fun CommonIconButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    debounceTimeoutMillis: Long = 500, // Custom parameter for onClick
    colors: CommonButtonColors? = null,
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    // remember has no key here, so the action is built once with the first debounceTimeoutMillis
    // and later values are not picked up.
    val debouncedOnClick = remember { debounceAction(scope, debounceTimeoutMillis) }

    val deviceType = LocalDeviceInfo.current.deviceType
    // Every device type other than TV takes the mobile branch.
    when (deviceType) {
        DeviceType.TV -> {
            // When colors is null, the TV default icon colors are used.
            val tvColors = colors?.toTvIconButtonColors() ?: CommonButtonColors.toTvIconDefaultColors()
            // The caller's onClick is passed inside the debounced action instead of being called
            // directly.
            IconButton(
                onClick = { debouncedOnClick { onClick() } },
                colors = tvColors,
                modifier = modifier
            ) {
                content()
            }
        }
        else -> {
            val mobileButtonColors = colors?.toMobileIconButtonColors() ?: CommonButtonColors.toMobileIconDefaultColors()
            androidx.compose.material3.IconButton(
                onClick = { debouncedOnClick { onClick() } },
                colors = mobileButtonColors,
                modifier = modifier
            ) {
                content()
            }
        }
    }
}
