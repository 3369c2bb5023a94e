/*
 * Picks the product-detail screen by the device type from LocalDeviceInfo: TV renders nothing, and
 * every other device type gets MobileProductDetailView with the same id lists and back callback.
 */
package rbak.store.android.inapppurchase.ui.productdetail

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.LocalDeviceInfo

@Composable
fun ProductDetailRoute(
    itemDetailsProductsList : List<List<String>>,
    navigateToAccountModule: () -> Unit
) {
    val deviceType = LocalDeviceInfo.current.deviceType
    when(deviceType) {
        DeviceType.TV -> {

        }
        else -> {
            MobileProductDetailView(
                itemDetailsProductsList = itemDetailsProductsList,
                navigateToAccountModule = navigateToAccountModule
            )
        }
    }
}
