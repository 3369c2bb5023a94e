/*
 * Lays out one horizontal row of keypad buttons for the digits 1 through 9 and then 0, with a
 * delete button at the end. Each digit button passes its own number to onNumberPressed. Only the
 * first button, digit 1, carries the caller's FocusRequester and calls onFirstButtonPlaced when it
 * is placed.
 */
package rbak.dtv.foundation.android.screens.pin.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import rbak.dtv.foundation.android.screens.pin.shared.BUTTON_SPACING
import rbak.dtv.foundation.android.screens.pin.shared.DeleteButton
import rbak.dtv.foundation.android.screens.pin.shared.NumberButton
import rbak.views.android.common.models.CommonButtonColors

/**
 * Builds the list 1, 2, …, 9, 0, so index 0 holds digit 1 and the 0 key sits second to last.
 */
private val TV_NUMBER_ROWS = (1..9).toList() + 0

@Composable
internal fun TvNumberPad(
    onNumberPressed: (Int) -> Unit,
    onDeleteClick: () -> Unit,
    requester: FocusRequester,
    onFirstButtonPlaced: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(BUTTON_SPACING),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TV_NUMBER_ROWS.forEachIndexed { index, number ->
            // Only the first button takes the initial focus and reports its placement
            val buttonModifier = if (index == 0) {
                Modifier
                    .focusRequester(requester)
                    .onPlaced { onFirstButtonPlaced() }
            } else {
                Modifier
            }

            NumberButton(
                number = number,
                onClick = { onNumberPressed(number) },
                colors = CommonButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                ),
                modifier = buttonModifier,
            )
        }
        // The delete button has no focus requester, so the requester always targets the digit 1.
        DeleteButton(onClick = onDeleteClick)
    }
}
