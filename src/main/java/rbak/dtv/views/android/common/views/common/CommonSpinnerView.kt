/*
 * Emits the caller's content, then a full-size column centering a circular progress indicator,
 * white by default.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import modifiers.commonStyle

@Composable
fun CommonSpinnerView(color: Color = Color.White, content: @Composable () -> Unit = {}) {
    // Content comes before the column, so how the two share space depends on the parent layout.
    content()

    Column(
        modifier = Modifier.fillMaxSize().commonStyle(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = color)
    }
}
