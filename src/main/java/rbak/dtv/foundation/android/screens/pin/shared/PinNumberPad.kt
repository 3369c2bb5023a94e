/*
 * Builds the PIN keypad and its pieces. PinNumberPad picks a TV or mobile layout from the player
 * config read through a composition local. Digit and delete buttons track their own focus and
 * recolor their label or icon while focused. Button width, height, spacing and corner radius are
 * composable getters resolved per device class, so they can only be read during composition.
 */
package rbak.dtv.foundation.android.screens.pin.shared

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.screens.pin.mobile.MobileNumberPad
import rbak.dtv.foundation.android.screens.pin.tv.TvNumberPad
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DeviceDimension
import unnamed.LocalPlayerConfig
import unnamed.PlayerConfig
import unnamed.PlayerViewType
import unnamed.focusedColor
import unnamed.unfocusedColor

/**
 * Key presses and backspace are forwarded unchanged to whichever layout is chosen, so both layouts
 * receive the same callbacks.
 */
@Composable
internal fun PinNumberPad(onKeyPress: (Int) -> Unit, onBackspace: () -> Unit) {
    // The `as` cast throws if the local does not hold a PlayerConfig. Any view type other than TV
    // falls through to the mobile pad.
    if ((LocalPlayerConfig.current as PlayerConfig).viewType == PlayerViewType.TV) {
        TvNumberPad(onKeyPress, onBackspace)
    } else {
        MobileNumberPad(onKeyPress, onBackspace)
    }
}

/**
 * The digit is only rendered as text. onClick takes no argument, so the caller must bind the digit
 * into its own lambda, for example { onKeyPress(7) }.
 */
@Composable
internal fun NumberButton(number: Int, onClick: () -> Unit, colors: CommonButtonColors) {
    // Focus is remembered per button instance. hasFocus is used, so focus on any child also counts
    // as focused.
    val isFocused = remember { mutableStateOf(false) }
    CommonButtonView(
        modifier = Modifier
            .size(BUTTON_WIDTH, BUTTON_HEIGHT)
            .onFocusChanged { isFocused.value = it.hasFocus },
        onClick = onClick,
        content = {
            CommonTextView(
                modifier = Modifier.wrapContentSize(Alignment.Center),
                text = "$number",
                style = Theme.typography.button,
                color = if (isFocused.value) {
                    // The label color switches between focusedColor and unfocusedColor as
                    // isFocused changes, which recomposes the text.
                    focusedColor(currentComposer, 982086744, Theme, currentComposer, 0)
                } else {
                    unfocusedColor(currentComposer, 982087735, Theme, currentComposer, 0)
                },
                textAlign = TextAlign.Center
            )
        },
        Color.Transparent,
        contentPadding = PaddingValues(DeviceDimension.forDevice(mobile = 0).dp),
        colors = colors,
        shape = CommonButtonShape(RoundedCornerShape(BUTTON_CORNER))
    )
}

/**
 * Uses IconButton with its default shape rather than the CommonButtonShape used by digit buttons.
 * Only the icon tint reacts to focus: white when focused, light40 otherwise.
 */
@Composable
internal fun DeleteButton(onClick: () -> Unit) {
    val isFocused = remember { mutableStateOf(false) }
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(BUTTON_WIDTH, BUTTON_HEIGHT)
            .onFocusChanged { isFocused.value = it.hasFocus },
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_keypad_back),
                contentDescription = stringResource(R.string.accessibility_delete),
                tint = if (isFocused.value) Color.White else Theme.colors.light40
            )
        },
    )
}

/**
 * Resolved per device class: a mobile button is 64 by 64 dp, while tablet and TV buttons are 100
 * wide and 56 high.
 */
internal val BUTTON_WIDTH: Dp
    @Composable get() = DeviceDimension.forDevice(mobile = 64, tablet = 100, tv = 100).dp

internal val BUTTON_HEIGHT: Dp
    @Composable get() = DeviceDimension.forDevice(mobile = 64, tablet = 56, tv = 56).dp

/**
 * Mobile spacing is 1 dp against 12 dp on tablet and TV, so mobile buttons sit nearly edge to
 * edge.
 */
internal val BUTTON_SPACING: Dp
    @Composable get() = DeviceDimension.forDevice(mobile = 1, tablet = 12, tv = 12).dp

/**
 * Only NumberButton uses this radius, for its rounded shape: 8 dp on mobile and 10 dp elsewhere.
 */
private val BUTTON_CORNER: Dp
    @Composable get() = DeviceDimension.forDevice(mobile = 8, tablet = 10, tv = 10).dp

/**
 * Renders the pad with no-op callbacks, so it shows without any input handling attached.
 */
@Composable
internal fun PreviewPinNumberPad() {
    PinNumberPad({}, {})
}
