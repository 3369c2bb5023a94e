/*
 * Shows the onboarding modal while the handler is active. It first waits for the consent banner to
 * be hidden, then asks the onboarding view model to evaluate. Nothing renders until that view
 * model's state is non-null. The handler then passes slides, upsell, page and purchase state to
 * OnboardingModalView, and dismisses on a successful purchase or when a signed-in user already has
 * a subscription.
 */
package rbak.dtv.foundation.android.screens.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.first
import rbak.dtv.foundation.android.interfaces.LocalConsentManager
import unnamed.CollectiveIdListSuccess

@Composable
internal fun OnboardingHandler(
    isActive: Boolean,
    onDismiss: () -> Unit,
) {
    // Returning before the hiltViewModel calls means an inactive handler never obtains either view
    // model or starts evaluation.
    if (!isActive) return

    val consentManager = LocalConsentManager.current
    val onboardingViewModel: OnboardingViewModel = hiltViewModel()
    val onboardingConfig by onboardingViewModel.state.collectAsStateWithLifecycle()
    val currentPage by onboardingViewModel.currentPage.collectAsStateWithLifecycle()

    val onboardingUpsellViewModel: OnboardingUpsellViewModel = hiltViewModel()
    val purchaseState by onboardingUpsellViewModel.purchaseState.collectAsStateWithLifecycle()
    val loggedIn by onboardingUpsellViewModel.isLoggedIn.collectAsStateWithLifecycle()

    // Evaluate only once the consent banner is no longer shown.
    LaunchedEffect(Unit) {
        // Suspends until the flow emits false, so evaluation waits for the banner to close.
        consentManager.consentBannerShown.first { !it }
        onboardingViewModel.evaluate()
    }

    val state = onboardingConfig ?: return

    LaunchedEffect(loggedIn) {
        // A null or false value skips the check; the effect restarts whenever loggedIn changes.
        if (loggedIn != true) return@LaunchedEffect
        if (onboardingUpsellViewModel.hasActiveSubscription()) {
            onboardingUpsellViewModel.onPurchaseAfterSignInHandled()
            onboardingViewModel.dismiss()
        }
    }

    val slides = state.slides
    val upsell = state.upsell
    val onPageChanged = onboardingViewModel::onPageChanged
    // Clears the handled purchase state first; only a CollectiveIdListSuccess then dismisses.
    val onPurchaseChanged = {
        val succeeded = purchaseState is CollectiveIdListSuccess
        onboardingUpsellViewModel.onPurchaseStateHandled()
        if (succeeded) onboardingViewModel.dismiss()
    }
    val onShown = onboardingViewModel::onShown
    val onDismissAfterSignIn = {
        onboardingUpsellViewModel.onPurchaseAfterSignInHandled()
        onboardingViewModel.dismiss()
    }

    OnboardingModalView(
        slides,
        upsell,
        currentPage,
        onPageChanged,
        purchaseState,
        true,
        onPurchaseChanged,
        onShown,
        onDismiss,
        onDismissAfterSignIn,
    )
}
