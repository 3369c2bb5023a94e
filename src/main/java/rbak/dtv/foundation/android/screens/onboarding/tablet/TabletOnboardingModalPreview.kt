/*
 * Renders TabletOnboardingModalView for the Compose tooling preview with the shared preview pages,
 * 0, CollectiveState.Idle and callbacks that do nothing.
 */
package rbak.dtv.foundation.android.screens.onboarding.tablet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.screens.onboarding.shared.onboardingPreviewPages
import unnamed.CollectiveState

@Composable
@Preview
internal fun tabletModalPreview() {
    // remember keeps the same pages list across recompositions of the preview.
    TabletOnboardingModalView(
        remember { onboardingPreviewPages },
        0,
        { _: Int -> },
        CollectiveState.Idle,
        {},
        {},
    )
}
