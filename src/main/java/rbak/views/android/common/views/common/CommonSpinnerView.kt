/*
 * Draws the caller's content first and then a full-size column that centers a circular progress
 * indicator over it, so the spinner sits on top of whatever the content renders.
 */
package rbak.views.android.common.views.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun CommonSpinnerView(
    color: Color = Color.White,
    content: @Composable () -> Unit = {}
) {
    // This is emitted before the column, so the column and its indicator are drawn after it, above
    // it.
    content()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                enabled = false,
                onClick = {}
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the indicator's color can be changed here; it defaults to white.
        CircularProgressIndicator(
            color = color
        )
    }
}
