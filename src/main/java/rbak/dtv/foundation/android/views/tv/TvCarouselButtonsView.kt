/*
 * Chooses the button row for a carousel product: talent products get the slide buttons with a
 * locally saved toggle, and all other products get the product buttons. Up and down key presses
 * are forwarded as events to the shared TvHeaderFocusStateMachine. The nav-menu, focus-request and
 * empty-button flags are read from its currentState. Parameters are handed to the child views
 * under different names, so the mapping at each call site decides what a value means there.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import rbak.dtv.foundation.android.cards.tv.HeaderFocusEvent
import rbak.dtv.foundation.android.cards.tv.TvHeaderFocusStateMachine
import rbak.dtv.foundation.android.extensions.isTalent
import rbak.dtv.foundation.android.extensions.talentDetailsPageId
import rbak.dtv.foundation.android.models.enums.ContainerType
import unnamed.ProductModel

@Composable
fun ProductModel.TvCarouselButtonsView(
    tvHeaderFocusStateMachine: TvHeaderFocusStateMachine,
    onActionClicked: (String) -> Unit,
    onLinkClick: (String) -> Unit,
    @Suppress("SameParameterValue") channelsEnabled: Boolean,
    seasonEnabled: Boolean,
    isInWatchlist: Boolean,
    watchlistIconId: Int,
    onWatchListAction: (Int) -> Unit
) {
    // Keyed on the state machine instance, so the lambda is rebuilt only when a different machine
    // is passed, and child views don't receive a new callback on each recomposition.
    val onCarouselButtonDown = remember(tvHeaderFocusStateMachine) {
        { sendDownPressedFromButtons(tvHeaderFocusStateMachine) }
    }
    val onCarouselButtonUp = remember(tvHeaderFocusStateMachine) {
        { sendUpPressedFromButtons(tvHeaderFocusStateMachine) }
    }
    // Passed as a lambda rather than a Boolean, so the child reads
    // shouldProductButtonsRequestFocus from the machine's state at the moment it calls, not the
    // value at composition.
    val shouldRequestButtonsFocus = remember(tvHeaderFocusStateMachine) {
        { shouldRequestProductFocus(tvHeaderFocusStateMachine) }
    }
    val shouldOpenNavMenu = tvHeaderFocusStateMachine.currentState.shouldOpenNavMenuOnUpButton
    if (isTalent) {
        // Keyed on id, so a different product starts again from false, and the value is kept
        // across saved-state restoration for the same id.
        val rememberedTalentButtonsActiveState = rememberSaveable(id) { createFocusState() }
        val onLeftArrowClick = remember(rememberedTalentButtonsActiveState) {
            { toggleFocusState(rememberedTalentButtonsActiveState) }
        }
        // Keyed on both the callback and the receiver, so a changed product yields a lambda that
        // sends that product's talentDetailsPageId.
        val onFollowClick = remember(onActionClicked, this) {
            { invokeTalentDetails(onActionClicked, this) }
        }

        // The saved toggle and the left-arrow toggle go to isFollowing and onFollowClick, and the
        // details lambda goes to onMoreInfoClick. The other inputs pass through under the child's
        // parameter names; for example, watchlistIconId becomes lastFocusedIndexButton and
        // onWatchListAction becomes onIndexFocused.
        TvTalentSlideButtonsView(
            isFollowing = rememberedTalentButtonsActiveState.value,
            onFollowClick = onLeftArrowClick,
            onMoreInfoClick = onFollowClick,
            allowFocus = channelsEnabled,
            isLeftEnabled = seasonEnabled,
            isRightEnabled = isInWatchlist,
            lastFocusedIndexButton = watchlistIconId,
            onIndexFocused = onWatchListAction,
            shouldRequestFocus = shouldRequestButtonsFocus,
            isUpEnabled = shouldOpenNavMenu,
            onUpKey = onCarouselButtonUp,
            onDownKey = onCarouselButtonDown
        )
    } else {
        // Here onActionClicked serves as onLinkClick and onLinkClick as onPurchaseClick.
        // isEmptyButtonsFocusable is read from the machine's state once per composition, unlike
        // the focus-request lambda.
        TvProductButtonsView(
            product = this,
            containerType = ContainerType.CAROUSEL,
            onLinkClick = onActionClicked,
            onPurchaseClick = onLinkClick,
            hasPrimaryAction = seasonEnabled,
            hasSecondaryAction = isInWatchlist,
            shouldOpenNavMenuOnUpButton = shouldOpenNavMenu,
            shouldRequestFocus = shouldRequestButtonsFocus,
            isEmptyButtonsFocusable = tvHeaderFocusStateMachine.currentState.isEmptyButtonsFocusable,
            isEnabled = channelsEnabled,
            index = watchlistIconId,
            onIndexSelected = onWatchListAction,
            onDownPressedCallback = onCarouselButtonDown,
            onUpPressedCallback = onCarouselButtonUp
        )
    }
}

private fun sendDownPressedFromButtons(tvHeaderFocusStateMachine: TvHeaderFocusStateMachine) {
    tvHeaderFocusStateMachine.onEvent(HeaderFocusEvent.DownPressedFromButtons)
}

private fun sendUpPressedFromButtons(tvHeaderFocusStateMachine: TvHeaderFocusStateMachine) {
    tvHeaderFocusStateMachine.onEvent(HeaderFocusEvent.UpPressedFromButtons)
}

private fun shouldRequestProductFocus(
    tvHeaderFocusStateMachine: TvHeaderFocusStateMachine
) = tvHeaderFocusStateMachine.currentState.shouldProductButtonsRequestFocus

private fun createFocusState() = mutableStateOf(false)

private fun toggleFocusState(rememberedTalentButtonsActiveState: MutableState<Boolean>) {
    // Flipping the saved state triggers recomposition, so isFollowing above shows the new value:
    // false becomes true on the first press and returns to false on the second.
    rememberedTalentButtonsActiveState.value = !rememberedTalentButtonsActiveState.value
}

private fun invokeTalentDetails(onActionClicked: (String) -> Unit, productModel: ProductModel) {
    onActionClicked(productModel.talentDetailsPageId)
}
