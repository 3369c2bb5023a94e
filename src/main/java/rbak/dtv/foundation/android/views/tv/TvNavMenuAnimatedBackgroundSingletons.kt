/*
 * Provides a composable that drives TvNavMenuAnimatedBackground with a flag flipped every second,
 * offset by Size.forDevice(40) dp on both axes.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import rbak.theme.android.extensions.Size

internal val animatedBackgroundLambda: @Composable () -> Unit = {
    var isClosing by remember { mutableStateOf(true) }

    // Toggles the background between opening and closing every second
    LaunchedEffect(Unit) {
        // The loop runs until the LaunchedEffect coroutine is cancelled when this content leaves
        // composition; keyed on Unit, the effect starts only once.
        while (true) {
            delay(1000L)
            isClosing = !isClosing
        }
    }

    Box(
        Modifier
            .offset(
                Size.forDevice(40).dp,
                Size.forDevice(40).dp
            )
    ) {
        // Receives the toggled flag as isOpen, starting at true, along with fixed "Home" text,
        // isVisible set to false and a progress callback that does nothing.
        TvNavMenuAnimatedBackground(
            isOpen = isClosing,
            isVisible = false,
            text = "Home",
            onProgressChange = {}
        )
    }
}
