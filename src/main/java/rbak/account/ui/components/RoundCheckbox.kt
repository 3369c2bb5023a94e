/*
 * Draws a 36dp round checkbox for TV whose colors invert when it has focus. The checked state is
 * owned by the caller: a click reports the opposite value, and the box redraws only when the
 * caller passes that value back in.
 */
package rbak.account.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

import rbak.account.R
import rbak.theme.android.themes.Theme

/**
 * Shows the checked state with a no-op callback, so clicking it in the preview never changes it.
 */
@Preview
@Composable
fun PreviewRoundCheckbox() {
    RoundCheckbox(
        checked = true,
        onCheckedChange = {  }
    )
}

@Composable
fun RoundCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {

    val focusRequester = remember { FocusRequester() }
    // This shared source feeds the clickable and the focus-state collector, so focus gained
    // through the clickable recolors the circle.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val theme = Theme
    // The background and icon colors swap when focused; with no ripple this is the only visual
    // feedback.
    val bgColor = if (isFocused) theme.colors.white2 else theme.colors.dark4
    val iconColor = if (isFocused) theme.colors.dark4 else theme.colors.white2

    Box(
        modifier = Modifier
            .size(36.dp)
            .background(bgColor, CircleShape)
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // A click first moves focus here, so a pointer click also shows the focused
                // colors.
                focusRequester.requestFocus()
                // Passes the toggled value, which the caller stores as the new state.
                onCheckedChange(!checked)
            },
        contentAlignment = Alignment.Center
    ) {
        // An unchecked box is only the colored circle, with no icon inside.
        if (checked) {
            Icon(
                painter = painterResource(id = R.drawable.cosmos_icon_checkmark),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = iconColor
            )
        }
    }
}
