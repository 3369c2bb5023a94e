/*
 * Renders the mobile subscription screen: purchased products as summary cards, followed by
 * purchasable offers when the view model's offer flag is on. All data comes from
 * InAppPurchaseViewModel flows collected as Compose state. Tapping an offer starts a purchase
 * through the view model, or opens a sign-in dialog when the user is not logged in. Every resume
 * reconnects billing and refreshes purchases. When the processing state becomes
 * CollectiveIdListSuccess, the screen navigates to the matching product, and PurchasingStateView
 * reports progress until it is dismissed.
 */
package rbak.store.android.inapppurchase.ui.productlist

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import rbak.account.ui.components.ColumnWithTopBar
import rbak.store.android.inapppurchase.R
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.components.MobilePurchasableProductCard
import rbak.store.android.inapppurchase.ui.components.MobilePurchasedProductSummaryCard
import rbak.store.android.inapppurchase.ui.components.PullToRefreshColumn
import rbak.store.android.inapppurchase.ui.components.PurchasingStateView
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonDialogView
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonTextView
import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CollectiveIdListSuccess
import unnamed.CollectiveState
import unnamed.DimensionsHolder
import unnamed.MobilePurchasedProduct
import unnamed.available
import unnamed.purchased

@Composable
fun MobileProductListView(
    onItemClick: (MobilePurchasedProduct) -> Unit,
    onSignInGoBack: () -> Unit,
    onBack: () -> Unit,
) {
    val viewModel: InAppPurchaseViewModel = hiltViewModel()

    // Coroutines launched on resume live in this scope, so they are cancelled when the composable
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The initial values draw a logged-out, empty, offer-less screen until each flow emits.
    // processingState has no initial value because collectAsState() without one needs a StateFlow.
    val isLoggedIn by viewModel.isLoggedIn.collectAsState(initial = false)
    val allProducts by viewModel.products.collectAsState(initial = emptyList())
    val processingState by viewModel.processingState.collectAsState()
    val showOffers by viewModel.getShowOffers().collectAsState(initial = false)

    // Without a hosting Activity the function returns here and draws nothing, since buyProduct
    // needs an Activity to start a purchase.
    val context = LocalActivity.current ?: return

    // Gap placed after every card: 12.dp on phones and 24.dp on tablets.
    val contentSpacing = DimensionsHolder.forDevice(mobile = 12.dp, tablet = 24.dp)

    var showSignInPrompt by remember { mutableStateOf(false) }
    // Starts false and is set only by the effect below, after composition. The first frame can
    // therefore show the list before the no-subscriptions message appears.
    var shouldResetState by remember { mutableStateOf(false) }

    // Fires on each ON_RESUME, so coming back to the screen (for example, from the purchase flow)
    // reloads purchases.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onResumeEffect(
            coroutineScope = coroutineScope,
            model = viewModel,
        )
    }

    // Restarts whenever processingState changes. The products list it reads is the one from the
    // composition in which that change happened.
    LaunchedEffect(processingState) {
        processingEffect(onNavigate = onItemClick, state = processingState, products = allProducts)
    }

    // Both lists are derived from allProducts again on every recomposition.
    val purchasedProducts = allProducts.purchased()
    val purchasableProducts = allProducts.available()

    // Nothing purchased and no offer to show: show the "no active subscriptions" message
    LaunchedEffect(showOffers, purchasedProducts, purchasableProducts) {
        // For example, with no purchases, showOffers true and two purchasable products, this is
        // false and the two offer cards are shown. With showOffers false it becomes true.
        shouldResetState = purchasedProducts.isEmpty() && (!showOffers || purchasableProducts.isEmpty())
    }

    ColumnWithTopBar(
        title = stringResource(R.string.subscription_title),
        topBarId = rbak.account.R.drawable.cosmos_icon_chevron_left,
        onBack = onBack,
    ) {
        PullToRefreshColumn {
            // An empty product list takes precedence over shouldResetState and shows the
            // fullscreen no-offers dialog instead.
            if (allProducts.isEmpty()) {
                CommonFullscreenDialogView(
                    title = stringResource(R.string.subscription_no_offers_title),
                    message = stringResource(R.string.subscription_no_offers_message),
                )
            } else {
                if (shouldResetState) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CommonTextView(
                            text = stringResource(R.string.subscription_no_active_subscriptions),
                            style = Theme.typography.title,
                            color = Theme.colors.textPrimary,
                        )
                    }
                } else {
                    // Every card, including the last, is followed by a spacer.
                    purchasedProducts.forEach {
                        MobilePurchasedProductSummaryCard(
                            product = it,
                            onClick = onItemClick,
                        )
                        Spacer(Modifier.height(contentSpacing))
                    }
                    if (showOffers) {
                        purchasableProducts.forEach {
                            // Offers are passed as disabled while the processing state is visible,
                            // so they cannot be tapped again during an ongoing purchase state.
                            val isProcessing = processingState.isVisible()
                            MobilePurchasableProductCard(
                                product = it,
                                disabled = isProcessing,
                                onClick = {
                                    // Buying requires a signed-in user, otherwise ask to sign in
                                    if (isLoggedIn) {
                                        buyProduct(
                                            context = context,
                                            product = it,
                                            model = viewModel,
                                        )
                                    } else {
                                        showSignInPrompt = true
                                    }
                                },
                            )
                            Spacer(Modifier.height(contentSpacing))
                        }
                    }
                }
            }
        }
    }

    // The dialog is non-dismissible. The primary action only clears showSignInPrompt, while the
    // secondary calls onSignInGoBack and leaves the flag set.
    if (showSignInPrompt) {
        CommonDialogView(
            isVisible = showSignInPrompt,
            title = stringResource(R.string.subscription_sign_in_prompt),
            body = stringResource(R.string.subscription_sign_in_prompt_message),
            dismissible = false,
            primaryText = stringResource(R.string.subscription_sign_in_prompt_go_back),
            secondaryText = stringResource(R.string.subscription_sign_in_prompt),
            primaryAction = { showSignInPrompt = false },
            secondaryAction = onSignInGoBack,
        )
    }

    // Dismissing resets the processing state through the view model. That changes processingState,
    // which re-enables the offer cards and restarts the processing effect.
    PurchasingStateView(
        state = processingState,
        onDismiss = viewModel::resetProcessState,
    )
}

/** Reconnects billing if needed and reloads the purchases, each time the screen resumes. */
private fun onResumeEffect(coroutineScope: CoroutineScope, model: InAppPurchaseViewModel) {
    // Both calls run in order inside one coroutine, so the refresh starts only after
    // reconnectIfNeeded returns.
    coroutineScope.launch {
        model.reconnectIfNeeded()
        model.refreshPurchasesAndEntitlements()
    }
}

/** After a successful purchase, opens the bought product. */
private fun processingEffect(
    onNavigate: (MobilePurchasedProduct) -> Unit,
    state: CollectiveState,
    products: List<MobilePurchasedProduct>,
) {
    if (state is CollectiveIdListSuccess) {
        // Opens the first product sharing any id with the success list. For example, with
        // collectiveIdList ["b"] and products A [a] and B [b, c], B is opened. If nothing matches,
        // nothing happens.
        products.firstOrNull { product -> product.mobileProductIds.any { it in state.collectiveIdList } }
            ?.let(onNavigate)
    }
}

/**
 * Passes the current Activity and the tapped product to the view model, which starts the purchase.
 */
private fun buyProduct(context: Activity, product: MobilePurchasedProduct, model: InAppPurchaseViewModel) {
    model.startPurchase(context, product)
}
