package rbak.dtv.foundation.android.views.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

private const val ANIMATION_DELAY_MS = 200L
private const val ANIMATION_DURATION_MS = 1000

@Composable
fun AnimatedDescriptionCardView(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    onAnimationStatusChanged: (Boolean) -> Unit = {},
    content: @Composable () -> Unit
) {
    var showContent by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the view enters composition. Starting false and
    // flipping after 200 ms makes AnimatedVisibility see a change and fade in.
    LaunchedEffect(Unit) {
        showContent = false
        delay(ANIMATION_DELAY_MS)
        showContent = true
    }

    // Reports the end of the animation once the fade-in has run its remaining time.
    LaunchedEffect(Unit) {
        // Long plus Int gives a Long: 200 + 1000 = 1200 ms after first composition, covering
        // the 200 ms start delay and the full fade-in.
        delay(ANIMATION_DELAY_MS + ANIMATION_DURATION_MS)
        // This only ever reports false.
        onAnimationStatusChanged(false)
    }

    val animationSpec = tween<Float>(durationMillis = ANIMATION_DURATION_MS, easing = FastOutSlowInEasing)

    AnimatedVisibility(
        visible = showContent && visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = animationSpec),
        exit = fadeOut(animationSpec = animationSpec),
    ) {
        content()
    }
}
