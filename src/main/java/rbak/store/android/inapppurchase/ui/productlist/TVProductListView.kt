/*
 * Builds the TV screen for subscriptions and purchases from a Hilt view model whose flows supply
 * login status, products, an offers flag and the purchase processing state. Each recomposition
 * picks one layout in a fixed order: summary cards for a purchase being fulfilled, a no-offers
 * dialog, a no-active-subscriptions message, or purchased summary cards and a carousel of
 * purchasable cards. A purchase tapped while signed out opens a sign-in dialog instead. Purchases
 * are refreshed on every resume, and any Fulfilling state is passed to the caller. TvMorePlansRow
 * is the shared focusable button that leads to more plans.
 */
package rbak.store.android.inapppurchase.ui.productlist

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rbak.store.android.inapppurchase.R
import rbak.store.android.inapppurchase.ui.TvInAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.tvInteractiveSurfaceColors
import rbak.store.android.inapppurchase.ui.components.TVPurchasableProductCard
import rbak.store.android.inapppurchase.ui.components.TVPurchasedProductSummaryCard
import rbak.store.android.inapppurchase.ui.components.TvPurchasingStateView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonDialogView
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.CollectiveState
import unnamed.Fulfilling
import unnamed.ProductCardItem
import unnamed.available
import unnamed.purchased

/**
 * Callbacks hand navigation and purchase results to the caller; the only state kept here is the
 * two dialog and message flags.
 */
@Composable
fun TVProductListView(
    onPurchaseResult: (CollectiveState) -> Unit,
    onSignInClick: () -> Unit,
    onMorePlansClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val viewModel: TvInAppPurchaseViewModel = hiltViewModel()
    val coroutineScope = rememberCoroutineScope()

    // The initial values apply until each flow emits, so the first frame treats the user as signed
    // out, with no products and offers hidden.
    val isLoggedIn by viewModel.isLoggedIn.collectAsState(initial = false)
    val products by viewModel.products.collectAsState(initial = emptyList())
    val showOffers by viewModel.getShowOffers().collectAsState(initial = false)
    // collectAsState is called here without an initial value, so processingState must be a
    // StateFlow.
    val processingState by viewModel.processingState.collectAsState()
    // Without an Activity the function returns before any effect, layout or dialog below is
    // composed, so nothing is shown.
    val activity = LocalActivity.current ?: return

    // mobileProducts holds whatever purchased() returns and activeSubscriptions whatever
    // available() returns; the code below uses them as purchased cards and purchasable offers.
    val mobileProducts = products.purchased()
    val activeSubscriptions = products.available()

    // Products whose ids belong to the purchase that is being fulfilled
    val activePurchasedProducts = when (val s = processingState) {
        is Fulfilling -> {
            // A set makes each id check a hash lookup. A product is kept if any one of its ids
            // matches, so with collectiveIdList [a, b] a product with ids [c, b] is kept.
            val active = s.collectiveIdList.toSet()
            products.filter { product -> product.mobileProductIds.any { it in active } }
        }
        else -> emptyList()
    }
    // This value is used as horizontal padding for headings and cards and as the carousel's
    // content padding, not as a card width.
    val planListRowItemWidth = Size.forDevice(380).dp
    val planListVerticalGap  = Size.forDevice(16).dp
    var showNoActiveSubscriptions by remember { mutableStateOf(false) }
    var showSignInPrompt by remember { mutableStateOf(false) }

    // The flag is recomputed only after a composition in which a key changes, so its new value
    // shows one frame later. For example, with nothing purchased, showOffers true and two
    // available products it becomes false; if showOffers is false it becomes true.
    LaunchedEffect(showOffers, mobileProducts, activeSubscriptions) {
        showNoActiveSubscriptions = mobileProducts.isEmpty() && (!showOffers || activeSubscriptions.isEmpty())
    }

    // Runs on every ON_RESUME, including returning from a purchase flow. The remembered scope is
    // cancelled when this composable leaves, and the isActive check skips launching into a
    // cancelled scope.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (!coroutineScope.isActive) return@LifecycleEventEffect
        coroutineScope.launch { viewModel.refreshPurchasesAndEntitlements() }
    }

    // Keyed on the state value, so the callback runs once per distinct state; only Fulfilling
    // states are reported, and an equal state arriving again does not re-run it.
    LaunchedEffect(processingState) {
        val state = processingState
        if (state is Fulfilling) {
            onPurchaseResult(state)
        }
    }

    Box {
        // The gradient fills the whole Box and sits behind the column because it is composed
        // first.
        Image(
            painter            = painterResource(R.drawable.ic_tv_settings_gradient),
            contentDescription = "",
            contentScale       = ContentScale.FillBounds,
            modifier           = Modifier.fillMaxSize()
        )

        Column(
            modifier            = Modifier
                .fillMaxSize()
                .padding(
                    top = Size.forDevice(100).dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CommonTextView(
                modifier   = Modifier.padding(horizontal = planListRowItemWidth),
                text       = stringResource(R.string.subscription_and_purchases),
                style  = Theme.typography.h1,
                color  = Theme.colors.textPrimary
            )
            Spacer(Modifier.height(Size.forDevice(40).dp))

            // Branch order sets precedence. A purchase being fulfilled wins even if the
            // empty-offers flag is set. Empty products always reach the second branch, because
            // activePurchasedProducts is filtered from products and is then empty.
            when {
                activePurchasedProducts.isNotEmpty() -> {
                    activePurchasedProducts.forEach {
                        // isProcessing is true only in this branch, marking these cards as still
                        // in progress.
                        TVPurchasedProductSummaryCard(
                            mobilePurchasedProduct  = it,
                            isProcessing            = true,
                            modifier                = Modifier.padding(horizontal = planListRowItemWidth)
                        )
                        Spacer(Modifier.height(Size.forDevice(24).dp))
                    }
                    TvMorePlansRow(
                        onClick  = onMorePlansClick,
                        modifier = Modifier.padding(horizontal = planListRowItemWidth)
                    )

                }
                products.isEmpty() -> {
                    // No actions are passed to this dialog; it stays while products is empty.
                    CommonFullscreenDialogView(
                        title              = stringResource(R.string.subscription_no_offers_title),
                        message            = stringResource(R.string.subscription_no_offers_message),
                    )
                }
                showNoActiveSubscriptions -> {
                    CommonTextView(
                        modifier   = Modifier.padding(horizontal = planListRowItemWidth),
                        text       = stringResource(R.string.subscription_no_active_subscriptions),
                        style  = Theme.typography.title,
                        color  = Theme.colors.textPrimary,
                    )
                }
                else -> {
                    val subscribeText = stringResource(R.string.subscription_subscribe)
                    // The list is rebuilt when any key changes. Each onClick reads isLoggedIn as
                    // it was when the list was built, which is why isLoggedIn is a key. When
                    // showOffers is false the list is empty and no carousel appears.
                    val productCardItems = remember(showOffers, activeSubscriptions, isLoggedIn, activity, subscribeText) {
                        buildList {
                            if (showOffers) {
                                activeSubscriptions.forEach { product ->
                                    add(
                                        ProductCardItem(
                                            mobilePurchasedProduct = product,
                                            subscribeText          = subscribeText,
                                            onClick               = {
                                                // Buying requires a signed-in user, otherwise ask to sign in
                                                if (isLoggedIn) {
                                                    viewModel.startPurchase(activity, product)
                                                } else {
                                                    // Writing the remembered state from the click lambda
                                                    // recomposes the screen and shows the dialog further
                                                    // down.
                                                    showSignInPrompt = true
                                                }
                                            }
                                        )
                                    )
                                }
                            }
                        }
                    }

                    mobileProducts.forEach {
                        // Cards in this branch use the card's default isProcessing.
                        TVPurchasedProductSummaryCard(
                            mobilePurchasedProduct  = it,
                            modifier                = Modifier.padding(horizontal = planListRowItemWidth)
                        )
                        Spacer(Modifier.height(Size.forDevice(24).dp))
                    }

                    // The more-plans row appears only after purchased cards; the carousel below is
                    // the way to plans when nothing is purchased.
                    if (mobileProducts.isNotEmpty()) {
                        TvMorePlansRow(
                            onClick  = onMorePlansClick,
                            modifier = Modifier.padding(horizontal = planListRowItemWidth)
                        )
                        Spacer(Modifier.height(Size.forDevice(24).dp))
                    }

                    // Purchasable cards are shown only when nothing is purchased, so the two lists
                    // never appear together.
                    if (mobileProducts.isEmpty() && productCardItems.isNotEmpty()) {
                        // weight(1f) lets the row take the Column's remaining height. Scrolling is
                        // turned on only for more than two cards, so one or two cards stay fixed.
                        LazyRow(
                            modifier              = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            contentPadding        = PaddingValues(horizontal = planListRowItemWidth),
                            horizontalArrangement = Arrangement.spacedBy(planListVerticalGap),
                            userScrollEnabled     = productCardItems.size > 2,
                            content               = {
                                itemsIndexed(productCardItems) { _, item ->
                                    TVPurchasableProductCard(item.mobilePurchasedProduct, item.subscribeText, item.onClick)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    if (showSignInPrompt) {
        // The dialog cannot be dismissed from outside. Go back clears the flag; the primary button
        // only calls onSignInClick and leaves the flag as it is.
        CommonDialogView(
            isVisible       = showSignInPrompt,
            title           = stringResource(R.string.subscription_sign_in_prompt),
            body            = stringResource(R.string.subscription_sign_in_prompt_message),
            dismissible     = false,
            secondaryText   = stringResource(R.string.subscription_sign_in_prompt_go_back),
            primaryText     = stringResource(R.string.subscription_sign_in_prompt),
            secondaryAction = { showSignInPrompt = false },
            primaryAction   = onSignInClick
        )
    }

    // Composed on every recomposition after the main layout and given the raw processing state;
    // its dismiss resets that state in the view model.
    TvPurchasingStateView(
        state           = processingState,
        onDismiss       = viewModel::resetProcessState,
    )
}

/**
 * A full-width button whose colours follow focus: the button takes fixed unfocused and focused
 * colour sets, while the label and chevron take the colour set for the current focus.
 */
@Composable
private fun TvMorePlansRow(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    var isFocused by remember { mutableStateOf(false) }
    // This set follows isFocused and feeds only the label and icon tint.
    val focused       = tvInteractiveSurfaceColors(isFocused)
    // focusedSkiped is built with focused = false and focusedFalse with focused = true; the
    // button's normal and focused colours come from these fixed sets.
    val focusedSkiped = tvInteractiveSurfaceColors(focused = false)
    val focusedFalse  = tvInteractiveSurfaceColors(focused = true)

    CommonButtonView( modifier = modifier
        .fillMaxWidth()
        .onFocusChanged {
            // Updating isFocused recomposes this row so the label and chevron switch to the
            // focused colours.
            isFocused = it.isFocused },
        onClick = onClick,
        contentPadding = PaddingValues(
            horizontal = Size.forDevice(20).dp,
            vertical = Size.forDevice(20).dp),
        shape = CommonButtonShape(RoundedCornerShape(Size.forDevice(8).dp)),
        colors = CommonButtonColors(
            containerColor = focusedSkiped.containerColor,
            contentColor   = focusedSkiped.contentColor,
            focusedContentColor = focusedFalse.contentColor,
            focusedContainerColor = focusedFalse.containerColor,
        ),
        scale = CommonButtonScale(1f)) {
        Row(
            modifier          = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) pushes the chevron to the row's right edge and lets the text take the
            // remaining width.
            CommonTextView(
                modifier   = Modifier.weight(1f),
                text       = stringResource(R.string.subscription_more_plans),
                style  = Theme.typography.body1,
                color  = focused.labelColor
            )
            // contentDescription is null, so accessibility services skip the chevron and read only
            // the label.
            Icon(
                painter            = painterResource(R.drawable.cosmos_icon_chevron_right),
                contentDescription = null,
                modifier           = Modifier.size(Size.forDevice(40).dp),
                tint               = focused.labelColor
            )
        }
    }
}
