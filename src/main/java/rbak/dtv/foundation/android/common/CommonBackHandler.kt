package rbak.dtv.foundation.android.common

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.LocalDeviceType

@Composable
fun CommonBackHandler(
    isTV: String,
    onBack: () -> Unit
) {
    // Only TV devices register a back handler here; other device types add nothing.
    when (LocalDeviceType.current.deviceType) {
        DeviceType.TV -> {
            BackHandler(enabled = false) {
                when (isTV.contains("rbak.dtv.foundation.android.routes.routes.MainNavigationRoute")) {
                    true -> { // Do Nothing
                    }

                    false -> {
                        onBack()
                    }
                }
            }
        }

        else -> {}
    }
}
