/*
 * Picks the account header by device type: TV gets AccountHeaderTv with the modifier, visibility
 * and TV action, and every other type gets AccountHeaderMobile.
 */
package rbak.account.ui.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.DeviceType
import unnamed.LocalDeviceInfo

@Composable
fun AccountHeaderRoute(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    onTvAction: () -> Unit = {},
    onSignIn: () -> Unit,
    onManageAccount: () -> Unit
) {
    val deviceType = LocalDeviceInfo.current.deviceType()

    when (deviceType) {
        // This call passes onManageAccount before onSignIn, the reverse of the mobile call's
        // order.
        DeviceType.TV -> AccountHeaderTv(modifier, visible, onTvAction, onManageAccount, onSignIn)
        else -> AccountHeaderMobile(onSignIn, onManageAccount)
    }
}
