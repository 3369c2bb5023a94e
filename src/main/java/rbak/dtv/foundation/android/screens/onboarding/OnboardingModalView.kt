/*
 * Composes an onboarding modal from slides and an optional upsell, laying it out according to the
 * device type. It builds the page list with onboardingPages and renders nothing when that list is
 * empty. It obtains an OnboardingUpsellViewModel from the current ViewModelStoreOwner and wraps
 * onIndexChanged so that a page change also records the card's first view. It also watches sign-in
 * and plan state to resume a pending purchase. It draws a purchasing-state overlay for
 * purchaseState, then passes the pages, index and callbacks to the TV, mobile or tablet view.
 */
package rbak.dtv.foundation.android.screens.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import rbak.dtv.foundation.android.models.shared.OnboardingSlide
import rbak.dtv.foundation.android.models.shared.OnboardingUpsell
import rbak.dtv.foundation.android.models.shared.onboardingPages
import rbak.dtv.foundation.android.screens.onboarding.mobile.MobileOnboardingModalView
import rbak.dtv.foundation.android.screens.onboarding.tablet.TabletOnboardingModalView
import rbak.dtv.foundation.android.screens.onboarding.tv.TvOnboardingModalView
import rbak.store.android.inapppurchase.ui.components.PurchasingStateView
import rbak.store.android.inapppurchase.ui.components.TvPurchasingStateView
import unnamed.CollectiveIdListSuccess
import unnamed.CollectiveState
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.LocalActivity
import kotlinx.collections.immutable.PersistentList

@Composable
fun OnboardingModalView(
    slides: PersistentList<OnboardingSlide>,
    upsell: OnboardingUpsell?,
    selectedIndex: Int,
    onIndexChanged: (Int) -> Unit,
    purchaseState: CollectiveState,
    isPurchaseEnabled: Boolean,
    onPurchaseStateHandled: () -> Unit,
    onDisplayed: () -> Unit,
    onContinue: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on slides and upsell, so pages are rebuilt only when either changes, which also resets
    // shownCardIds.
    val pages = remember(slides, upsell) { onboardingPages(slides, upsell) }
    // Returning here skips the view model, both effects and the overlay, so onDisplayed is never
    // called for an empty modal.
    if (pages.isEmpty()) return

    // Composing without a provided owner throws IllegalStateException with this message instead of
    // creating the view model elsewhere.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
        val upsellViewModel = hiltViewModel<OnboardingUpsellViewModel>(viewModelStoreOwner = owner)

        // Track each card the first time it becomes current. A page without a content
        // name is never tracked, and the set keeps revisiting a card from tracking it again.
        val shownCardIds = remember(pages) { mutableSetOf<String>() }
        // The index is forwarded even when it has no page: index 5 with three pages tracks nothing
        // but still calls onIndexChanged(5).
        val onCardVisible: (Int) -> Unit = { index ->
            pages.getOrNull(index)?.contentName?.let { name ->
                if (shownCardIds.add(name)) upsellViewModel.trackCardViewed(name)
            }
            onIndexChanged(index)
        }

        val activity = LocalActivity.current

        val isLoggedIn by upsellViewModel.isLoggedIn.collectAsStateWithLifecycle()
        val purchaseAfterSignIn by upsellViewModel.purchaseAfterSignIn.collectAsStateWithLifecycle()
        val plans by upsellViewModel.plans.collectAsStateWithLifecycle()
        val selectedPlan by upsellViewModel.selectedPlanIndex.collectAsStateWithLifecycle()

        // Resume a purchase the viewer started before signing in, once signed in.
        LaunchedEffect(isLoggedIn, purchaseAfterSignIn, plans, selectedPlan) {
            // isLoggedIn is nullable, so an unknown sign-in state (null) never resumes a purchase.
            if (isLoggedIn == true && purchaseAfterSignIn) {
                // If the selected plan is not loaded (selectedPlan 2 with two plans), the flag
                // stays set and the effect retries when plans or selectedPlan change.
                val plan = plans.getOrNull(selectedPlan) ?: return@LaunchedEffect
                val hostActivity = activity ?: return@LaunchedEffect
                // Clearing the flag first changes an effect key, so the relaunched effect sees
                // false and does not start a second purchase.
                upsellViewModel.onPurchaseAfterSignInHandled()
                upsellViewModel.startPurchase(hostActivity, plan)
            }
        }

        // Let the caller react once the modal is first composed.
        LaunchedEffect(Unit) { onDisplayed() }

        // One device type drives both the overlay choice and the layout below.
        val deviceType = DeviceTypeKey.LocalDeviceInfo.current.deviceType()
        if (deviceType == DeviceType.TV) {
            // Clear the purchasing state once the purchase succeeds.
            LaunchedEffect(purchaseState) {
                if (purchaseState is CollectiveIdListSuccess) onPurchaseStateHandled()
            }
            TvPurchasingStateView(
                state = purchaseState,
                onDismiss = onPurchaseStateHandled,
            )
        } else {
            // Outside TV nothing clears the state on success; only this overlay's onDismiss calls
            // onPurchaseStateHandled.
            PurchasingStateView(
                state = purchaseState,
                onDismiss = onPurchaseStateHandled,
            )
        }

        when (deviceType) {
            // Only the TV layout receives isPurchaseEnabled.
            DeviceType.TV -> TvOnboardingModalView(
                pages = pages,
                selectedIndex = selectedIndex,
                onCardVisible = onCardVisible,
                purchaseState = purchaseState,
                isPurchaseEnabled = isPurchaseEnabled,
                onContinue = onContinue,
                onDismiss = onDismiss,
            )
            // Mobile gets selectedIndex as initialPage and reports page changes through
            // onCardVisible like the other layouts.
            DeviceType.MOBILE -> MobileOnboardingModalView(
                onboardingPages = pages,
                initialPage = selectedIndex,
                onPageChange = onCardVisible,
                collectiveState = purchaseState,
                onContinueTapped = onContinue,
                onDismiss = onDismiss,
            )
            // Tablet, XR and Horizon OS share one layout, with onContinue passed as
            // skipOnboarding.
            DeviceType.TABLET, DeviceType.XR, DeviceType.HORIZON_OS -> TabletOnboardingModalView(
                screenList = pages,
                currentScreen = selectedIndex,
                updateCurrentScreen = onCardVisible,
                collectiveState = purchaseState,
                skipOnboarding = onContinue,
                onDismiss = onDismiss,
            )
        }
}
