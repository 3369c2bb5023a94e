/*
 * Shows onboarding pages as a centered card inside a full-screen dialog on tablets. The dialog
 * window's own dimming is turned off, and the outer box paints its own dark backdrop instead.
 * Tapping that backdrop calls onDismiss, while taps on the card are swallowed. The card places the
 * shared paging content under the purchase overlay and passes the page list, current index and
 * callbacks through unchanged, so paging state stays with the caller.
 */
package rbak.dtv.foundation.android.screens.onboarding.tablet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.extensions.HideTaskbar
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingModalContent
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingPurchaseOverlay
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonDialogHost

import unnamed.CollectiveState
import unnamed.BadgeSet
import rbak.dtv.foundation.android.models.shared.OnboardingPage

@Composable
fun TabletOnboardingModalView(
    screenList: BadgeSet<OnboardingPage>,
    currentScreen: Int,
    updateCurrentScreen: (Int) -> Unit,
    collectiveState: CollectiveState,
    skipOnboarding: () -> Unit,
    onDismiss: () -> Unit
) {
    // Turning off the platform default width lets the dialog content fill the screen, so the
    // backdrop below can cover it fully.
    CommonDialogHost(
        onDismiss,
        DialogProperties(
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false,
    )
    ) {

        // The safe cast gives null when the view's parent is not a DialogWindowProvider, and then
        // both the dim change and the taskbar hiding are skipped.
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
        // SideEffect runs after every successful recomposition, so the zero dim amount is applied
        // again each time the content recomposes.
        SideEffect {
            window?.setDimAmount(0f)
        }

        if (window != null) {
            HideTaskbar()
        }

        // indication = null removes the click ripple, and remember keeps one interaction source
        // across recompositions.
        Box(
            contentAlignment = Alignment.Center,
            modifier =
            Modifier
                .fillMaxSize()
                .background(Theme.colors.dark60)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss,
                ),
        ) {
            // The card's corner radius and its 620 by 740 size are passed as tablet values to
            // Size.forDevice, and the results are used as dp.
            Surface(
                shape = RoundedCornerShape(Size.forDevice(tablet = 26).dp),
                color = Theme.colors.dark3,
                modifier =
                Modifier
                    .size(Size.forDevice(tablet = 620).dp, Size.forDevice(tablet = 740).dp)
                    .pointerInput(Unit) {
                        // Consume taps inside the modal so they don't reach the dismissing background
                        detectTapGestures { }
                    },
            ) {

                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier =
                    Modifier,
                ) {
                    OnboardingModalContent(
                        screenList,
                        currentScreen,
                        updateCurrentScreen,
                        skipOnboarding,
                        onDismiss,
                    )
                    // It is declared after the content, so the Box draws it on top, and it gets
                    // touches first wherever it covers the content.
                    OnboardingPurchaseOverlay(collectiveState)
                }
            }
        }
    }
}

/**
 * The preview renders BasePreview with an empty body, so the modal itself does not appear in it.
 */
@Preview
@Composable
private fun TabletOnboardingModalViewPreview() = BasePreview { }
