/*
 * Composes a TV header card: a product preview with a full-size gradient over it, and an animated
 * description panel anchored bottom-left holding the description and product buttons, plus an
 * optional countdown at bottom-right. One focus state machine, built from the enabled,
 * initially-expanded and button-visibility flags, is shared by the description view and the
 * buttons. The buttons send up and down presses back to it as events, and read from its current
 * state whether to open the nav menu, focus empty buttons or request focus. Clicks go straight to
 * the caller's callbacks, while actions are tagged with collection and details-page ids.
 */
package rbak.dtv.foundation.android.cards.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.extensions.DescriptionView
import rbak.dtv.foundation.android.extensions.HeaderCardContentWidthInDp
import rbak.dtv.foundation.android.extensions.ScreenHorizontalPaddingInDp
import rbak.dtv.foundation.android.extensions.canToggleFavorite
import rbak.dtv.foundation.android.extensions.hasButtons
import rbak.dtv.foundation.android.extensions.localStartTime
import rbak.dtv.foundation.android.extensions.showCountdown
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.views.shared.AnimatedDescriptionCardView
import rbak.dtv.foundation.android.views.shared.CountdownView
import rbak.dtv.foundation.android.views.shared.PreviewView
import rbak.dtv.foundation.android.views.shared.TvCardGradientView
import rbak.dtv.foundation.android.views.tv.TvProductButtonsView
import rbak.theme.android.extensions.ScreenWidthInDpValue
import rbak.theme.android.extensions.Size
import unnamed.HeaderCardData

/**
 * isSelected reaches only the preview, index and onIndexSelected reach only the buttons, and the
 * same isHighlighted and isPromoActive pair decides both whether buttons show and whether favorite
 * can be toggled.
 */
@Composable
fun TvHeaderCard(
    data: HeaderCardData,
    index: Int,
    hasPrimaryAction: Boolean = true,
    hasSecondaryAction: Boolean = true,
    isSelected: Boolean,
    onButtonClick: (String) -> Unit,
    onAction: (String, String?, String?) -> Unit,
    isPromoActive: Boolean = false,
    onOpenClick: () -> Unit,
    isHighlighted: Boolean,
    isInitiallyExpanded: () -> Boolean,
    isEnabled: Boolean = false,
    onIndexSelected: (Int) -> Unit,
    onFocusLost: () -> Unit,
) {
    // Children of this Box stack in declaration order, so the gradient draws over the preview and
    // the description panel draws over both.
    Box {
        PreviewView(data.product, ScreenWidthInDpValue(), true, false, isSelected)

        TvCardGradientView(Modifier.fillMaxSize())

        AnimatedDescriptionCardView(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomStart)
        ) {
            // Insets content by the screen's horizontal padding on both sides and lifts it by a
            // device-scaled bottom offset, so the panel sits above the bottom edge.
            Box(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .align(Alignment.BottomStart)
                    .padding(
                        start = ScreenHorizontalPaddingInDp(),
                        end = ScreenHorizontalPaddingInDp(),
                        bottom = Size.forDevice(300).value
                    )
            ) {
                // Fixed content width from HeaderCardContentWidthInDp keeps the text and buttons
                // in a left column that does not stretch with screen width.
                Column(
                    modifier = Modifier.width(HeaderCardContentWidthInDp()).align(Alignment.BottomStart),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(Size.forDevice(70).value))

                    val shouldShowButtons = data.hasButtons(
                        isFavoritesEnabled = isHighlighted,
                        isFavorited = isPromoActive
                    )

                    // Created before both DescriptionView and TvProductButtonsView so they observe
                    // the same instance; isInitiallyExpanded is invoked on every recomposition,
                    // not stored.
                    val focusStateMachine = rememberTvHeaderFocusState(
                        isEnabled,
                        isInitiallyExpanded(),
                        shouldShowButtons,
                        onFocusLost
                    )

                    data.DescriptionView(
                        stateMachine = focusStateMachine
                    )

                    // Action clicks are wrapped so a bare action string, say "play", becomes
                    // onAction("play", collectionId, detailsPageId). shouldRequestFocus is passed
                    // as a lambda, so it reads the state machine's current state when the buttons
                    // call it, not the value at composition time.
                    TvProductButtonsView(
                        data.product,
                        ContainerType.HEADER,
                        onButtonClick,
                        { action: String ->
                            onAction(action, data.collectionId, data.product.detailsPageId)
                        },
                        hasPrimaryAction = hasPrimaryAction,
                        hasSecondaryAction = hasSecondaryAction,
                        shouldOpenNavMenuOnUpButton = focusStateMachine.currentState.shouldOpenNavMenuOnUpButton,
                        isEnabled = isEnabled,
                        isEmptyButtonsFocusable = focusStateMachine.currentState.isEmptyButtonsFocusable,
                        canToggleFavorite = data.product.canToggleFavorite(isFavoritesEnabled = isHighlighted, isFavorited = isPromoActive),
                        isPromoActive = isPromoActive,
                        onPrimaryActionClicked = onOpenClick,
                        shouldRequestFocus = { focusStateMachine.currentState.shouldProductButtonsRequestFocus },
                        index = index,
                        onIndexSelected = onIndexSelected,
                        onDownPressedCallback = {
                            focusStateMachine.onEvent(
                                HeaderFocusEvent.DownPressedFromButtons
                            )
                        },
                        onUpPressedCallback = {
                            focusStateMachine.onEvent(HeaderFocusEvent.UpPressedFromButtons)
                        },
                    )
                }

                // The countdown column shares the padded Box with the content column but aligns
                // bottom-end, so it sits opposite the buttons.
                if (data.product.showCountdown) {
                    Column(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.End,
                    ) {
                        // When localStartTime is null the column stays empty even though
                        // showCountdown is true.
                        data.product.localStartTime?.let {
                            CountdownView(it)
                        }
                    }
                }
            }
        }
    }
}
