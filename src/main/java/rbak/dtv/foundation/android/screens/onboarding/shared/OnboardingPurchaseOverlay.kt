/*
 * Covers the whole screen with a dimmed, tap-blocking scrim and a centered spinner, but only while
 * the given purchase overlay state reports itself visible; otherwise it draws nothing.
 */
package rbak.dtv.foundation.android.screens.onboarding.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import rbak.views.android.common.views.common.CommonSpinnerView
import unnamed.CollectiveState

/**
 * Half-transparent gray, so the screen underneath stays visible but dimmed behind the spinner.
 */
private const val SCRIM_ALPHA = 0.5f

@Composable
internal fun OnboardingPurchaseOverlay(purchaseOverlayState: CollectiveState) {
    // Returning before the Box is composed means no scrim or tap blocker is left in place once the
    // state is no longer visible.
    if (!purchaseOverlayState.isVisible()) return
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Gray.copy(alpha = SCRIM_ALPHA))
            // Swallows taps so nothing underneath the scrim reacts while the spinner is shown.
            .pointerInput(Unit) { detectTapGestures { } },
        contentAlignment = Alignment.Center,
    ) {
        CommonSpinnerView()
    }
}
