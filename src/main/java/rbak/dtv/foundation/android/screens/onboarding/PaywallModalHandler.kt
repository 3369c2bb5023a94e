/*
 * Renders a pay gate only while visible, reading purchase state, onboarding availability, sign-in
 * status and plans from a Hilt-provided upsell view model. While availability is still null
 * nothing is drawn; when onboarding is unavailable or no plans exist it falls back to the
 * subscription prompt dialog; otherwise it shows the onboarding modal with an upsell and no
 * slides. One effect closes the gate for signed-in users who already subscribe, another logs which
 * variant is shown. Callbacks clear the view model's purchase flags before calling onDismiss.
 */
@file:JvmName("PaywallModalHandlerKt")

package rbak.dtv.foundation.android.screens.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import rbak.dtv.foundation.android.models.shared.OnboardingUpsell
import rbak.store.android.inapppurchase.R
import rbak.store.android.inapppurchase.ui.components.SubscriptionPromptDialog
import rbak.account.R as AccountR
import timber.log.Timber
import kotlinx.collections.immutable.persistentListOf
import rbak.dtv.foundation.android.models.shared.OnboardingSlide
import unnamed.PurchaseCompleted

@Composable
fun PaywallModalHandler(
    visible: Boolean,
    onSignIn: () -> Unit,
    onSubscribe: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning here means the view model and its flow collections are only set up while the gate
    // is visible.
    if (!visible) return

    val upsellViewModel: OnboardingUpsellViewModel = hiltViewModel()
    val purchaseState by upsellViewModel.purchaseState.collectAsStateWithLifecycle()
    val onboardingAvailable by upsellViewModel.onboardingAvailable.collectAsStateWithLifecycle()
    val isLoggedIn by upsellViewModel.isLoggedIn.collectAsStateWithLifecycle()
    val plans by upsellViewModel.plans.collectAsStateWithLifecycle()

    // A false availability or an empty plan list both lead to the legacy dialog below.
    val showModal = onboardingAvailable == true && plans.isNotEmpty()

    // Close the pay gate once a signed-in user turns out to already have a subscription.
    LaunchedEffect(isLoggedIn) {
        if (!isLoggedIn) return@LaunchedEffect
        if (upsellViewModel.hasActiveSubscription()) {
            upsellViewModel.onPurchaseAfterSignInHandled()
            onDismiss()
        }
    }

    LaunchedEffect(showModal, onboardingAvailable) {
        // Logging waits until availability is known, then repeats whenever the chosen variant or
        // availability changes.
        if (onboardingAvailable == null) return@LaunchedEffect
        Timber.i(
            "onboarding: pay gate showing the %s (available=%s, plans=%d)",
            if (showModal) "paywall modal" else "legacy dialog",
            onboardingAvailable,
            plans.size
        )
    }

    when {
        onboardingAvailable == null -> Unit
        !showModal -> {
            SubscriptionPromptDialog(
                true,
                {
                    // The gate is closed before the subscribe flow starts.
                    onDismiss()
                    onSubscribe()
                },
                onDismiss
            )
        }
        else -> {
            // remember keeps one empty slide list across recompositions.
            val emptyItems = remember { persistentListOf<OnboardingSlide>() }
            val upsell = OnboardingUpsell(
                stringResource(R.string.subscription_prompt_title),
                stringResource(R.string.subscription_subscribe),
                stringResource(AccountR.string.sign_in_title)
            )
            OnboardingModalView(
                emptyItems,
                upsell,
                0,
                { _: Int -> },
                purchaseState,
                false,
                {
                    // This is read before the state is marked handled, so the choice to close uses
                    // the state that ended the flow; any other outcome only clears it.
                    val purchased = purchaseState is PurchaseCompleted
                    upsellViewModel.onPurchaseStateHandled()
                    if (purchased) {
                        onDismiss()
                    }
                },
                {},
                onSignIn,
                {
                    upsellViewModel.onPurchaseAfterSignInHandled()
                    onDismiss()
                }
            )
        }
    }
}
