/*
 * Holds two preview composables for AnimatedPillView that draw the same pill inside a dark box
 * padded by 60. Both pass white at 30% alpha, then solid white, and sizes of 300 and 20. They
 * differ only in the third argument, 15000 versus 0.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

/**
 * Each lambda is a val of this object, so it is built once and the same instance is shared by
 * every caller.
 */
internal object ComposableSingletonsAnimatedPillViewKt {

    // Preview content: pill on a dark padded background, animated with a value of 15000
    val previewAnimatedPillLooping: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(Theme.colors.dark4)
                .padding(Size.forDevice(60, 60, 60).dp)
        ) {
            // The other four arguments match the static preview, so any visible difference comes
            // from this third value alone.
            AnimatedPillView(
                Theme.colors.white1.copy(alpha = 0.3f),
                Theme.colors.white1,
                15000,
                Size.forDevice(300, 300, 300).dp,
                Size.forDevice(20, 20, 20).dp
            )
        }
    }

    // Preview content: same pill with a value of 0
    val previewAnimatedPillStatic: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(Theme.colors.dark4)
                .padding(Size.forDevice(60, 60, 60).dp)
        ) {
            // Zero here is the only change from the looping preview.
            AnimatedPillView(
                Theme.colors.white1.copy(alpha = 0.3f),
                Theme.colors.white1,
                0,
                Size.forDevice(300, 300, 300).dp,
                Size.forDevice(20, 20, 20).dp
            )
        }
    }
}
