/*
 * Renders the TV PIN entry screen: a title, an indicator of entered digits against the required
 * length, a number pad, an optional forgot-passcode button and an error slot at the bottom. The
 * composable keeps no PIN state of its own. It reads pin, showErrorMessage and uiState from the
 * caller and hands digit, backspace and forgot clicks back through the callbacks. Focus moves to
 * the pad's first number only after the pad reports that number as placed, through its trailing
 * lambda.
 */
package rbak.dtv.foundation.android.screens.pin.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.screens.pin.PinUIState
import rbak.dtv.foundation.android.screens.pin.shared.PinIndicator
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import rbak.views.android.common.views.tv.TvMainBackgroundGradientView

/**
 * Only pin.length is used here, so the digits themselves are never drawn on screen.
 */
@Composable
fun TvPinView(
    pin: String,
    showErrorMessage: Boolean,
    onNumberClicked: (Int) -> Unit,
    onBackspaceClicked: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    uiState: PinUIState,
) {

    // Remembered so the same requester survives recomposition. TvNumberPad receives it and
    // attaches it to its first number, and requestFocus can only succeed once that attachment
    // exists.
    val firstNumberFocusRequester = remember { FocusRequester() }
    // Starts false and is only ever set to true by the pad's callback. Because it is remembered,
    // it stays true across recompositions.
    var isFirstNumberPlaced by remember { mutableStateOf(false) }

    // Focus the first number once the number pad reports it as placed.
    LaunchedEffect(isFirstNumberPlaced, uiState) {
        // Requesting focus before the requester is attached to a node throws in Compose, hence the
        // guard. Since uiState is also a key, a new uiState re-runs the effect and requests focus
        // on the first number again.
        if (isFirstNumberPlaced) {
            firstNumberFocusRequester.requestFocus()
        }
    }

    TvMainBackgroundGradientView() {
        val dimensions = Size
        val theme = Theme
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this column all the height left over after the error slot and the
            // bottom spacer. The title and pad are centred in that space while the bottom elements
            // stay at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title
                CommonTextView(
                    text = uiState.title,
                    style = theme.typography.h1,
                    color = theme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )

                // Every spacing passes only a tv value to forDevice, here 116 between the title
                // and the indicator.
                Spacer(modifier = Modifier.height(dimensions.forDevice(tv = 116).dp))

                // PIN indicator
                PinIndicator(
                    pin.length,
                    uiState.pinLength
                )

                Spacer(modifier = Modifier.height(dimensions.forDevice(tv = 96).dp))

                // Number pad
                TvNumberPad(
                    onNumberClicked,
                    onBackspaceClicked,
                    firstNumberFocusRequester,
                ) {
                    // Setting this state changes a key of the LaunchedEffect above, which then
                    // runs and requests focus.
                    isFirstNumberPlaced = true
                }

                // The spacer sits inside the branch, so hiding the button also removes its 80 of
                // spacing.
                if (uiState.showForgotButton) {

                    Spacer(modifier = Modifier.height(dimensions.forDevice(tv = 80).dp))

                    // Because this remember is inside the conditional, the flag is dropped when
                    // the button is hidden and starts again at false when it returns.
                    var isForgotButtonFocused by remember { mutableStateOf(false) }

                    // Forgot password button
                    CommonButtonView(
                        modifier = Modifier
                            .wrapContentSize()
                            .onFocusChanged { isForgotButtonFocused = it.hasFocus },
                        onClick = onForgotPasswordClick,
                        contentPadding = PaddingValues(
                            top = dimensions.forDevice(tv = 10).dp,
                            bottom = dimensions.forDevice(tv = 10).dp,
                            start = dimensions.forDevice(tv = 30).dp,
                            end = dimensions.forDevice(tv = 30).dp
                        ),
                        colors = CommonButtonColors(
                            theme.colors.light10,
                            theme.colors.textPrimary,
                            Color.White,
                            theme.colors.textTertiary
                        ),
                        shape = CommonButtonShape(CircleShape)
                    ) {
                        // The label switches to textTertiary while the button, or anything inside
                        // it, holds focus, as reported by hasFocus.
                        CommonTextView(
                            modifier = Modifier.wrapContentSize(Alignment.Center),
                            text = "Forgot your passcode?",
                            style = theme.typography.button,
                            color = if (isForgotButtonFocused) theme.colors.textTertiary else theme.colors.textPrimary,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // Error message
            val errorHeight = dimensions.forDevice(tv = 80).dp // This will always take the space of the error message even if it's not shown

            // Copying into a local val lets the null check below smart-cast it to a non-null
            // String for the text.
            val errorMessage = uiState.errorMessage
            // Both conditions must hold. A true showErrorMessage with a null message falls through
            // to the spacer.
            if (showErrorMessage && errorMessage != null) {
                // Clip comes before background so the fill takes the rounded shape, and padding
                // comes after it so the text sits inside the fill. RoundedCornerShape(10) rounds
                // by a percentage of the size.
                Column(
                    modifier = Modifier
                        .height(errorHeight)
                        .wrapContentWidth()
                        .clip(RoundedCornerShape(10))
                        .background(theme.colors.accentNegative)
                        .padding(
                            horizontal = dimensions.forDevice(tv = 24).dp,
                            vertical = dimensions.forDevice(tv = 10).dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CommonTextView(
                        text = errorMessage,
                        style = theme.typography.body3,
                        color = theme.colors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // Given the same errorHeight as the banner, so toggling the error does not move
                // the content above.
                Spacer(
                    modifier = Modifier
                        .width(50.dp)
                        .height(errorHeight)
                )
            }

            // Fixed bottom margin below the error slot.
            Spacer(modifier = Modifier.height(dimensions.forDevice(tv = 50).dp))
        }
    }
}
