/*
 * Draws a row of maxLength circular dots that shows how many PIN digits have been entered. Dot
 * size, border width and spacing are picked per device through Size.forDevice.
 */
package rbak.dtv.foundation.android.screens.pin.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.shape.CircleShape

import rbak.theme.android.extensions.Size

/**
 * The first pinLength dots are filled and the rest are outlined; if pinLength is zero or negative
 * every dot is an outline, if it is maxLength or more every dot is filled, and if maxLength is
 * zero the row is empty.
 */
@Composable
internal fun PinIndicator(
    pinLength: Int, maxLength: Int
) {
    val dotSize = Size.forDevice(46, 12, 12).dp
    val dotBorderThick = Size.forDevice(4, 1, 1).dp
    val dotSpacing = Size.forDevice(98, 12, 12).dp

    Row(
        horizontalArrangement = Arrangement.spacedBy(dotSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // With pinLength 2 and maxLength 4, indices 0 and 1 pass index < pinLength and are filled,
        // while indices 2 and 3 are drawn as outlines.
        repeat(maxLength) { index ->
            if (index < pinLength) {
                // Filled state - solid circle
                Box(
                    modifier = Modifier
                        .size(dotSize)
                        .background(Color.White, CircleShape)
                )
            } else {
                // Empty state - outline only
                Box(
                    modifier = Modifier
                        .size(dotSize)
                        .border(dotBorderThick, Color.White, CircleShape)
                )
            }
        }
    }
}

/**
 * Preview of a four-digit PIN with two digits entered.
 */
@Preview
@Composable
private fun PreviewPinIndicator() {
    PinIndicator(
        pinLength = 2,
        maxLength = 4
    )
}
