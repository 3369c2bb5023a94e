package rbak.dtv.foundation.android.amazon.live.tv.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Fills the screen and centres a white progress spinner. The full-size, non-clickable column lets
 * it sit over other content as a blocking overlay.
 */
@Composable
private fun SpinnerView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            // Disabled click handler so touches do not reach the content underneath
            .clickable(false) {
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator(color = Color.White)
    }
}
