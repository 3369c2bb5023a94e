/*
 * Builds the full-screen mobile PIN entry screen from three blocks: a close button at the top, a
 * centered block with the title, PinIndicator and an error slot, and a bottom block with the
 * optional forgot link and the number pad. Screen text and flags come from PinUIState, but the
 * typed pin and showError come in as separate parameters, so the caller keeps the PIN and decides
 * when the error shows. Key presses, close taps and forgot taps go straight out through the
 * callbacks, and nothing here changes the pin.
 */
package rbak.dtv.foundation.android.screens.pin.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.screens.pin.PinUIState
import rbak.dtv.foundation.android.screens.pin.shared.PinIndicator
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

/**
 * Close icon with an accessibility label, used as the content of the close IconButton below.
 */
@Composable
internal fun renderCloseIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_leading_button),
        contentDescription = stringResource(R.string.accessibility_close)
    )
}

@Composable
fun MobilePinView(
    pin: String,
    showError: Boolean,
    onNumberClick: (Int) -> Unit,
    onDeleteClick: () -> Unit,
    onCloseClick: () -> Unit,
    onForgotClick: () -> Unit,
    state: PinUIState
) {
    // safeDrawingPadding keeps the content clear of system bars and cutouts before the extra
    // padding is added. The mobile and tablet sizes are the same here.
    Column(
        Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .padding(Size.forDevice(mobile = 16, tablet = 16).value),
        Arrangement.Top,
        Alignment.Start
    ) {
        IconButton(
            onCloseClick,
            Modifier.size(
                Size.forDevice(
                    mobile = 45, tablet = 45
                ).value
            ),
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = Theme.colors.textPrimary
            )
        ) {
            renderCloseIcon()
        }
        // weight(1f) gives this middle block all the height left after the close button and the
        // bottom block, which keeps the title and indicator centered between them.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f), Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            CommonTextView(
                text = state.title,
                style = Theme.typography.body1,
                color = Theme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(Size.forDevice(mobile = 24, tablet = 24).value))
            // Passes the number of digits typed and the expected length. For example, pin "12"
            // with a pinLength of 4 passes 2 and 4.
            PinIndicator(pin.length, state.pinLength)
            Spacer(Modifier.height(Size.forDevice(mobile = 24, tablet = 24).value))
            // The error pill and both placeholder spacers use this one height, so the layout does
            // not jump when the error appears or clears.
            val errorSpacerHeight = Size.forDevice(
                mobile = 32, tablet = 32
            ).value
            // The elvis spacer runs only when errorMessage is null, because both branches of the
            // if return Unit, not null. When a message exists but showError is false, the inner
            // else spacer is used instead.
            state.errorMessage?.let {
                if (showError){
                    Text(
                        text = it,
                        color = Theme.colors.textPrimary,
                        style = Theme.typography.body2,
                        modifier = Modifier
                            .height(errorSpacerHeight)
                            .clip(RoundedCornerShape(50))
                            .background(Theme.colors.accentNegative)
                            .padding(
                                horizontal = Size.forDevice(
                                    mobile = 16, tablet = 16
                                ).value,
                                vertical = Size.forDevice(
                                    mobile = 8, tablet = 8
                                ).value
                            ),
                    )
                } else{
                    Spacer(Modifier.height(errorSpacerHeight))
                }
            } ?: Spacer(Modifier.height(errorSpacerHeight))
        }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(bottom = Size.forDevice(mobile = 16, tablet = 16).value), Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            // The forgot link and its spacer show only when the state allows it. The pad stays at
            // the bottom, and the extra height is taken from the weighted middle block.
            if (state.showForgotButton) {
                CommonTextView(
                    text = "Forgot your passcode?",
                    modifier = Modifier.clickable(onClick = onForgotClick),
                    style = Theme.typography.body2,
                    color = Theme.colors.textPrimary
                )
                Spacer(
                    Modifier.height(
                        Size.forDevice(
                            mobile = 50, tablet = 50
                        ).value
                    )
                )
            }
            MobileNumberPad(onNumberClick, onDeleteClick)
        }
    }
}

@Preview
@Composable
private fun PreviewPinView() {
    // Preview with two digits entered, no error shown and the VerifyPassword state.
    MobilePinView(
         "12", false,
        {}, {},
        {}, {},

        state = PinUIState.VerifyPassword
    )
}
