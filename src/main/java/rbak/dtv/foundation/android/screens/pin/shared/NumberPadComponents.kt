/*
 * Builds the two kinds of key on the PIN number pad: a delete key drawn as an icon and a digit key
 * drawn as a text button. Each key keeps its own focus flag in remembered state and uses it to
 * switch between a highlighted and a normal color. The shared size constants are composable
 * getters that pick a value per device through Size.forDevice, so they can only be read inside
 * composition.
 */
package rbak.dtv.foundation.android.screens.pin.shared

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import rbak.dtv.foundation.android.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

/**
 * Delete key whose icon turns white while it or a child holds focus and otherwise uses the theme's
 * light40 color; its size matches the digit keys.
 */
@Composable
internal fun DeleteButton(
    onClick: () -> Unit) {
    // Focus flag local to this key, updated from onFocusChanged and read on recomposition to pick
    // the tint.
    var isFocused by remember { mutableStateOf(false) }

    IconButton(
        modifier = Modifier
            .size(BUTTON_WIDTH, BUTTON_HEIGHT)
            .onFocusChanged { isFocused = it.hasFocus },
        onClick = onClick) {
        Icon(
            painter = painterResource(id = R.drawable.ic_keypad_back),
            contentDescription = stringResource(id = R.string.accessibility_delete),
            tint = if (isFocused) Color.White
            else Theme.colors.light40)
    }
}

/**
 * Digit key that shows number as centered text, dark when focused and white otherwise, while the
 * caller supplies the button background colors.
 */
@Composable
internal fun NumberButton(
    number: Int,
    onClick: () -> Unit,
    colors: CommonButtonColors,
    modifier: Modifier = Modifier
) {
    var isFocused by remember { mutableStateOf(false) }

    // The fixed size comes before the caller's modifier, so a size set in that modifier cannot
    // change the key's dimensions; the focus listener is added last.
    CommonButtonView(
        modifier = Modifier
            .size(BUTTON_WIDTH, BUTTON_HEIGHT)
            .then(modifier)
            .onFocusChanged { isFocused = it.hasFocus },
        onClick = onClick,
        0L,
        content = {
            CommonTextView(
                modifier = Modifier.wrapContentSize(align = Alignment.Center),
                text = number.toString(),
                style = Theme.typography.button,
                color = if (isFocused) Theme.colors.dark1
                else Theme.colors.white1,
                textAlign = TextAlign.Center,
            )
        },
        colors = colors,
        shape = CommonButtonShape(shape = RoundedCornerShape(BUTTON_CORNER)),
        contentPadding = PaddingValues(Size.forDevice(0).dp))
}

// Dimensions static values.
private val BUTTON_CORNER @Composable get() =
    Size.forDevice(8, 10, 10).dp
/**
 * BUTTON_HEIGHT, BUTTON_SPACING and BUTTON_WIDTH are internal so other code in the module can lay
 * out the pad with the same per-device values.
 */
internal val BUTTON_HEIGHT @Composable get() =
    Size.forDevice(64, 56, 56).dp
internal val BUTTON_SPACING @Composable get() =
    Size.forDevice(1, 12, 12).dp
internal val BUTTON_WIDTH @Composable get() =
    Size.forDevice(64, 100, 100).dp
