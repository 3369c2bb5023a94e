/*
 * Renders a TV talent header: a preview under a gradient, an animated bottom-start area holding
 * talent info and buttons, and a more-details overlay. A focus state machine, keyed on whether a
 * more-details URL exists, is shared by the info view and the buttons view. The buttons view sends
 * up and down key events into the machine. The machine's current state decides button focus,
 * focusability and up-key nav-menu behaviour. Clicking more details sets local state that shows
 * the overlay until it is dismissed.
 */
package rbak.dtv.foundation.android.cards.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import rbak.dtv.foundation.android.extensions.ScreenHorizontalPaddingInDp
import rbak.dtv.foundation.android.extensions.HeaderCardContentWidthInDp
import rbak.dtv.foundation.android.extensions.TalentHeaderBottomPaddingInDp
import rbak.dtv.foundation.android.extensions.TalentHeaderInfoToButtonsSpacingInDp
import rbak.dtv.foundation.android.extensions.talentMoreDetailsUrl
import rbak.dtv.foundation.android.extensions.talentTeaser
import rbak.dtv.foundation.android.views.shared.AnimatedDescriptionCardView
import rbak.dtv.foundation.android.views.shared.PreviewView
import rbak.dtv.foundation.android.views.shared.TalentHeaderInfoView
import rbak.dtv.foundation.android.views.shared.TvCardGradientView
import rbak.dtv.foundation.android.views.tv.TvTalentButtonsView
import rbak.dtv.foundation.android.views.tv.TvTalentMoreDetailsView
import rbak.theme.android.extensions.ScreenWidthInDpValue
import unnamed.HeaderCardData

/**
 * shouldRequestFocus is called during composition and its Boolean result is passed on, so a
 * changed result rebuilds the state machine the next time this card recomposes.
 */
@Composable
fun TvTalentHeaderCard(
    headerCardData: HeaderCardData,
    isFocused: Boolean,
    shouldRequestFocus: () -> Boolean,
    captureOnDown: Boolean = false,
    onKeyDirectionDownPressed: () -> Unit,
) {
    // Remembered without keys, so the overlay flag survives recomposition and stays set until
    // onDismiss clears it.
    val shouldShowMoreDetails = remember { mutableStateOf(false) }
    val talentContentCard = headerCardData.product
    // A null URL means no buttons and no overlay, whatever the flag says.
    val talentMoreDetailsUrl = talentContentCard.talentMoreDetailsUrl

    Box {
        // Video is allowed only while the card is focused.
        PreviewView(headerCardData.product, ScreenWidthInDpValue(), true, false, allowVideo = isFocused)
        TvCardGradientView(modifier = Modifier.fillMaxSize())

        AnimatedDescriptionCardView(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomStart),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomStart)
                    .padding(
                        start = ScreenHorizontalPaddingInDp(),
                        top = 0.dp,
                        end = ScreenHorizontalPaddingInDp(),
                        bottom = TalentHeaderBottomPaddingInDp(),
                    ),
            ) {
                Column(
                    modifier = Modifier
                        .width(HeaderCardContentWidthInDp())
                        .align(Alignment.BottomStart),
                    verticalArrangement = Arrangement.spacedBy(TalentHeaderInfoToButtonsSpacingInDp()),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Example: with a URL, the machine gets ButtonsAvailable and stays in
                    // ButtonsFocused. Without one it gets NoButtonsAvailable but still starts in
                    // ButtonsFocused, moving to DescriptionFocused only once a ShowMoreEnabled
                    // event arrives.
                    val hasButtons = talentMoreDetailsUrl != null
                    // The same instance is handed to both views below, so events from either one
                    // change the state the other reads.
                    val focusStateMachine = rememberTvHeaderFocusState(
                        shouldCaptureOnDown = captureOnDown,
                        shouldRequestFocus = shouldRequestFocus(),
                        hasButtons = hasButtons,
                        onKeyDirectionDownPressed = onKeyDirectionDownPressed,
                    )

                    TalentHeaderInfoView(
                        talent = headerCardData.product,
                        machine = focusStateMachine,
                    )

                    // currentState is backed by Compose state, so reading it here recomposes the
                    // buttons whenever the machine changes state. Focus is requested only when the
                    // state allows it and the overlay is closed.
                    TvTalentButtonsView(
                        showMoreDetails = hasButtons,
                        shouldRequestFocus = {
                            focusStateMachine.currentState.shouldProductButtonsRequestFocus && !shouldShowMoreDetails.value
                        },
                        isDownEnabled = captureOnDown,
                        onDown = { focusStateMachine.onEvent(HeaderFocusEvent.DownPressedFromButtons) },
                        onMoreDetailsClick = { shouldShowMoreDetails.value = true },
                        isFocusable = focusStateMachine.currentState.isEmptyButtonsFocusable,
                        isNavMenuKeyEnabled = focusStateMachine.currentState.shouldOpenNavMenuOnUpButton,
                        onUp = { focusStateMachine.onEvent(HeaderFocusEvent.UpPressedFromButtons) },
                    )
                }
            }
        }
    }

    // Show talent more details when requested
    if (shouldShowMoreDetails.value && talentMoreDetailsUrl != null) {
        // Emitted after the card's Box. onDismiss clears the flag, which removes the overlay and
        // lets the buttons' focus check pass again.
        TvTalentMoreDetailsView(
            talentName = talentContentCard.title,
            talentDescription = talentContentCard.talentTeaser,
            talentProfileUrl = talentMoreDetailsUrl,
            onDismiss = { shouldShowMoreDetails.value = false },
        )
    }
}
