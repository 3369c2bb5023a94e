/*
 * Shows a full-width dark banner that slides in from the top with a centered white message, keeps
 * it for a set time, slides it away and then calls a callback. A remembered MutableTransitionState
 * drives AnimatedVisibility. A LaunchedEffect sets its target to true, waits duration
 * milliseconds, sets it back to false, and calls onEnded only after the exit animation has
 * settled.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun NotificationBannerView(message: String, duration: Long, onEnded: Function0<Unit>) {
    // Starting at false and switching to true inside the effect makes the enter animation play on
    // first composition instead of the banner appearing already shown.
    val showBanner = remember { MutableTransitionState(false) }
    // Keyed on Unit, the effect runs once while this composable stays in composition, so a new
    // message or duration passed later does not restart the timer.
    LaunchedEffect(Unit) {
        showBanner.targetState = true
        delay(duration)
        showBanner.targetState = false
        // Wait until the exit transition has settled before notifying
        snapshotFlow { showBanner.currentState == showBanner.targetState && !showBanner.targetState }.first { it }
        // Reached only when current and target state are both false, so a caller that removes the
        // banner here does not cut off the slide-out.
        onEnded.invoke()
    }
    AnimatedVisibility(
        visibleState = showBanner,
        enter = slideInVertically() + expandVertically(expandFrom = Alignment.Top),
        exit = slideOutVertically() + shrinkVertically(shrinkTowards = Alignment.Top),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Size.forDevice(175, 100, 100).value)
                .background(Theme.colors.dark2),
            contentAlignment = Alignment.Center
        ) {
            CommonTextView(
                modifier = Modifier.padding(top = Size.forDevice(0, 20, 0).value),
                text = message,
                style = Value.forDevice(Theme.typography.h2, Theme.typography.body1, Theme.typography.title),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}
