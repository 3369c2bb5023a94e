/*
 * Lays out a phone-style digit keypad: three rows of 1 to 9 built from MOBILE_NUMBER_ROWS, then a
 * bottom row with a blank slot, 0 and a delete key. Each digit key passes its own value to
 * onNumberClick, and the delete key calls onDeleteClick. The caller owns the entered PIN, so this
 * composable holds no state. All digit keys share the numberButtonColors theme colors.
 */
package rbak.dtv.foundation.android.screens.pin.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import rbak.dtv.foundation.android.screens.pin.shared.BUTTON_HEIGHT
import rbak.dtv.foundation.android.screens.pin.shared.BUTTON_SPACING
import rbak.dtv.foundation.android.screens.pin.shared.BUTTON_WIDTH
import rbak.dtv.foundation.android.screens.pin.shared.DeleteButton
import rbak.dtv.foundation.android.screens.pin.shared.NumberButton
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors

/**
 * Rows appear on screen top to bottom in this order, and each inner list becomes one Row, so a
 * fourth entry would add a row above the 0 row.
 */
private val MOBILE_NUMBER_ROWS = listOf(
    listOf(1, 2, 3),
    listOf(4, 5, 6),
    listOf(7, 8, 9)
)

@Composable
fun MobileNumberPad(
    onNumberClick: (Int) -> Unit,
    onDeleteClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(BUTTON_SPACING),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MOBILE_NUMBER_ROWS.forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(BUTTON_SPACING),
                verticalAlignment = Alignment.Top
            ) {
                row.forEach { number ->
                    NumberButton(
                        number = number,
                        onClick = { onNumberClick(number) },
                        colors = numberButtonColors
                    )
                }
            }
        }

        // Last row: empty space, 0, and delete button
        Row(
            horizontalArrangement = Arrangement.spacedBy(BUTTON_SPACING),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A blank box of BUTTON_WIDTH by BUTTON_HEIGHT fills the left slot, so 0 and delete
            // sit in the second and third columns instead of shifting left.
            Box(Modifier.size(BUTTON_WIDTH, BUTTON_HEIGHT))

            NumberButton(
                number = 0,
                onClick = { onNumberClick(0) },
                colors = numberButtonColors
            )

            DeleteButton(
                onClick = onDeleteClick
            )
        }
    }
}

@Preview
@Composable
private fun PreviewMobileNumberPad() {
    MobileNumberPad(
        onNumberClick = {},
        onDeleteClick = {}
    )
}

val numberButtonColors: CommonButtonColors
    @Composable
    get() = CommonButtonColors(
        containerColor = Theme.colors.dark1,
        contentColor = Theme.colors.light40,
        focusedContainerColor = Color.White,
        focusedContentColor = Color.Black
    )
