/*
 * Shows the onboarding pager as a full-height modal bottom sheet on phones, with a purchase
 * overlay layered on top. The sheet hosts the shared onboarding content and passes the page and
 * action callbacks straight through. A drag handle and the overlay are stacked above the content
 * in a Box, where later children draw over earlier ones. A preview renders the sheet with sample
 * pages in the idle state.
 */
package rbak.dtv.foundation.android.screens.onboarding.mobile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.models.shared.OnboardingPage
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingModalContent
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingPurchaseOverlay
import rbak.dtv.foundation.android.screens.onboarding.shared.onboardingPreviewPages
import rbak.theme.android.themes.Theme
import unnamed.BadgeSet
import unnamed.CollectiveState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MobileOnboardingModalView(
    onboardingPages: BadgeSet<OnboardingPage>,
    initialPage: Int,
    onPageChange: (Int) -> Unit,
    collectiveState: CollectiveState,
    onContinueTapped: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Status-bar inset padding keeps the top edge of the expanded sheet below the status bar.
    val sheetModifier = Modifier
        .fillMaxWidth()
        .windowInsetsPadding(WindowInsets.statusBars)
    // Setting skipPartiallyExpanded to true makes the sheet open straight to its expanded state,
    // with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Setting dragHandle to null removes the built-in handle slot, so the handle can be drawn
    // inside the Box over the content instead of taking its own space above it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = sheetModifier,
        sheetState = sheetState,
        containerColor = Theme.colors.dark3,
        scrimColor = Theme.colors.dark60,
        dragHandle = null,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // onDismiss is also passed to the content, so actions inside the pages can close the
            // sheet as well as swipes and scrim taps.
            OnboardingModalContent(onboardingPages, initialPage, onPageChange, onContinueTapped, onDismiss)
            // Drag handle drawn over the content, hidden from accessibility services
            BottomSheetDefaults.DragHandle(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .clearAndSetSemantics { },
                color = Theme.colors.light20,
            )
            // Drawn last, so it sits above both the content and the drag handle; what it shows
            // depends on collectiveState.
            OnboardingPurchaseOverlay(collectiveState)
        }
    }
}

@Composable
private fun MobileOnboardingModalViewPreview() {
    BasePreview {
        // remember keeps the same pages object across recompositions of the preview.
        val onboardingPages = remember { onboardingPreviewPages }
        MobileOnboardingModalView(
            onboardingPages = onboardingPages,
            initialPage = 0,
            onPageChange = { },
            collectiveState = CollectiveState.Idle,
            onContinueTapped = { },
            onDismiss = { },
        )
    }
}
