/*
 * Keeps composable lambdas for the TV onboarding modal as shared values. They cover an indicator
 * dot driven by a selection flag, the sign-in and skip button labels, and a preview that renders
 * the modal with sample pages.
 */
package rbak.dtv.foundation.android.screens.onboarding.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCarouselIndicator
import rbak.dtv.foundation.android.screens.onboarding.shared.onboardingPreviewPages
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.CollectiveState

internal object `ComposableSingletons$TvOnboardingModalViewKt` {
  /**
   * The selected flag is forwarded as is, and the other two arguments are the same for every dot.
   */
  internal val indicatorDot: @Composable (Boolean) -> Unit = { selected ->
    CommonCarouselIndicator(selected, 300L, false)
  }

  /**
   * Both labels use the button typography, so the sign-in and skip texts render alike.
   */
  internal val signInLabel: @Composable () -> Unit = {
    CommonTextView(
        text = stringResource(R.string.sign_in_label),
        style = Theme.typography.button
    )
  }

  internal val skipLabel: @Composable () -> Unit = {
    CommonTextView(
        text = stringResource(R.string.onboarding_skip),
        style = Theme.typography.button
    )
  }

  // Modal filled with the sample pages and no-op callbacks
  internal val tvOnboardingModalPreview: @Composable () -> Unit = {
    val previewPages = remember { onboardingPreviewPages }
    TvOnboardingModalView(previewPages, 0, {}, CollectiveState.Idle, true, {}, {})
  }
}
