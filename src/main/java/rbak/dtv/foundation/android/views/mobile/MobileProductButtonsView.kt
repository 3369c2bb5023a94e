/*
 * Renders a product's link buttons, stacked on mobile and in a spaced row elsewhere, with each
 * button gated by content entitlements. The public view takes the product's buttons for the
 * container type unless links are passed in, and skips any link without a label or id. Each kept
 * link gets an entitlement state from the shared entitlement checker. A click goes through the
 * checker's handleClick, which gets that state and a default action that hands both callbacks to
 * the link's onClick. A device-sized spacer follows the buttons only when the list is non-empty.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.extensions.buttons
import rbak.dtv.foundation.android.extensions.drawable
import rbak.dtv.foundation.android.extensions.onClick
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.enums.ContainerType
import unnamed.DeviceType
import unnamed.DimensionSpacer
import unnamed.DimensionsHolder
import unnamed.EntitlementGranted
import unnamed.LinkModel
import unnamed.LocalDeviceInfo
import unnamed.ProductModel

/**
 * Lays the buttons out in a column on mobile devices and in a spaced row elsewhere.
 */
@Composable
private fun MobileProductButtonsContainerView(modifier: Modifier = Modifier, content: @Composable () -> Unit ){
    val deviceType = LocalDeviceInfo.current.deviceType
    if(deviceType == DeviceType.MOBILE){
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            content()
        }
    }else{
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(DimensionsHolder.CUSTOM.forDevice(tablet = 6).value),
            verticalAlignment = Alignment.Top
        ){
            content()
        }
    }
}

/**
 * Displays action buttons for a [ProductModel].
 *
 * @param modifier The modifier for the container.
 * @param product The product model.
 * @param containerType The container type the buttons are shown in.
 * @param onLinkClick Callback for link clicks.
 * @param onPurchaseClick Callback for purchase actions.
 * @param links The links to show as buttons; defaults to the product's buttons.
 */
@Composable
fun MobileProductButtonsView(
    modifier: Modifier = Modifier,
    product: ProductModel,
    containerType: ContainerType,
    onLinkClick: (String) -> Unit,
    onPurchaseClick: (String) -> Unit,
    links: List<LinkModel>? = product.buttons(containerType)
) {

    val eci = LocalEntitlementChecker.current
    if (!links.isNullOrEmpty()) {
        MobileProductButtonsContainerView(modifier = modifier) {
            links.forEachIndexed { idx, link ->
                val label = link.label ?: return@forEachIndexed
                val id = link.id ?: return@forEachIndexed

                // Remembered per link, keyed on that link's contentEntitlements.
                val state = eci.rememberContentEntitlementState(link.contentEntitlements)
                // The keys rebuild the click lambda whenever the checker, state, link or either
                // callback changes, so it never calls a stale callback.
                val action = remember(eci, state, link, onPurchaseClick, onLinkClick) {
                    {
                        eci.handleClick(
                            productEntitlementState = state.value,
                            onDefaultClick = { link.onClick({ onPurchaseClick(it) }, onLinkClick) }
                        )
                    }
                }
                // The delegated read subscribes this composition, so the icon's locked look
                // updates when the entitlement state changes.
                val entitlementState by state
                    val first = idx == 0
                    MobileProductButton(
                        text = label,
                        onClick = action,
                        icon = link.drawable(
                            isPrimaryButton = first,
                            isLocked = entitlementState !is EntitlementGranted,
                            containerType = containerType
                        ),
                        primary = first
                    )

            }
        }
        DimensionSpacer(modifier = Modifier, height = DimensionsHolder.CUSTOM.forDevice(mobile = 24, tablet = 16).value)
    }
}
