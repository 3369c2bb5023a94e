/*
 * Renders a carousel card for a product model and places a user actions menu over it. The card is
 * the mobile variant or the tablet variant, chosen by the current device type. When the menu state
 * supplies a long-press handler, a tap-gesture detector stores the press position in remembered
 * state and then calls the handler. The menu is offset to that position, or centered while no
 * press has been recorded. Opening the detail page from the menu reuses onClick with the model's
 * details page id.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.round

import rbak.dtv.foundation.android.cards.mobile.MobileCarouselCard
import rbak.dtv.foundation.android.cards.tablet.TabletCarouselCard
import rbak.dtv.foundation.android.extensions.talentAvatarUrl
import rbak.dtv.foundation.android.extensions.talentDetailsPageId
import rbak.dtv.foundation.android.views.shared.UserActionsMenu
import rbak.dtv.foundation.android.views.shared.UserActionsMenuState
import rbak.dtv.foundation.android.views.shared.rememberTalentActionsMenuState

import unnamed.DeviceType as DeviceClass
import unnamed.DeviceSize
import unnamed.LocalDeviceType as LocalWindowDeviceClasses
import unnamed.ProductModel
import unnamed.DeviceInfo as WindowDeviceClasses

@Composable
fun CommonMobileCarouselCard(
    modifier: Modifier = Modifier,
    modelType: ProductModel,
    onClick: (String) -> Unit,
    onClickMore: (String) -> Unit,
    standalone: Boolean,
    userActionsMenuState: UserActionsMenuState = modelType.rememberTalentActionsMenuState(),
) {
    val deviceClasses: WindowDeviceClasses = LocalWindowDeviceClasses.current
    // Holds the last long-press position in the outer Box's local coordinates; it is null until
    // the first long press and is never cleared here, so the menu stays anchored at the most
    // recent press.
    val pressPositionDelegate = remember { mutableStateOf<Offset?>(null) }
    val onLongPress = userActionsMenuState.onLongPress

    // Without a long-press handler the outer Box gets a plain Modifier, so no gesture detection is
    // installed at all.
    Box(
        modifier =
            onLongPress?.let {
                // Keying pointerInput on the handler restarts the gesture coroutine when a new
                // handler instance arrives, so an outdated lambda is not invoked.
                Modifier.pointerInput(onLongPress) {
                    detectTapGestures(
                        onLongPress = { offset ->
                            pressPositionDelegate.value = offset
                            onLongPress()
                        },
                    )
                }
            } ?: Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Main Content
        when (deviceClasses.deviceType) {
            // The caller's modifier is applied to the card itself, not to the outer Box that
            // detects gestures.
            DeviceClass.MOBILE -> MobileCarouselCard(modifier, modelType, onClick, onClickMore, standalone)
            else -> TabletCarouselCard(modifier, modelType, onClick, onClickMore, standalone)
        }

        // Invoke User Actions with proper placement as offset for the long press initiating pointer
        val pressOffset = pressPositionDelegate.value
        Box(
            modifier =
                pressOffset?.let { offset ->
                    Modifier
                        .offset {
                            // round converts the float pixel position to an IntOffset, for example
                            // (120.6, 40.2) becomes (121, 40), placing the menu's top-start corner
                            // at the press point.
                            offset.round()
                        }
                }
                    ?: Modifier.align(Alignment.Center),
            contentAlignment = Alignment.TopStart,
        ) {
            UserActionsMenu(
                userActionsMenuState,
                modelType,
                false,
                Modifier
                    .wrapContentSize()
                    .widthIn(
                        min = DeviceSize.forDevice(mobile = 250).value,
                    ),
                contentDescription = modelType.talentAvatarUrl(LocalContext.current, 60),
                onOpenSearchResultDetail = { onClick(modelType.talentDetailsPageId) },
            )
        }
    }
}
