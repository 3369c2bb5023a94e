/*
 * Picks the account container for the current device: TV gets the TV container, and every other
 * device type gets the mobile one, which alone receives onBack.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.views.mobile.MobileAccountContainerView
import rbak.dtv.foundation.android.views.tv.TvAccountContainerView
import unnamed.DeviceType
import unnamed.LocalDeviceInfo

/**
 * The default onBack is a remembered no-op, so it stays one instance across recompositions.
 */
@Composable
fun CommonAccountContainerView(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = remember { {} },
    content: @Composable () -> Unit,
) {
    when (LocalDeviceInfo.current.deviceType()) {
        DeviceType.TV -> {
            TvAccountContainerView(modifier) { content() }
        }
        else -> {
            MobileAccountContainerView(modifier, onBack) { content() }
        }
    }
}
