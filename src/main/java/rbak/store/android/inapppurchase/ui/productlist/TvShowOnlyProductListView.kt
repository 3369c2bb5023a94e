/*
 * Shows a read-only TV screen listing the user's ongoing subscriptions, with no way to buy. The
 * view model's state flow drives all of it: while it equals SubscriptionsLoading only a spinner is
 * drawn over the gradient background. Otherwise a header, a body chosen by the state, and a
 * go-back button are drawn. Purchases and entitlements are refreshed from the view model on every
 * resume, so the list can change after the user returns from another screen.
 */
package rbak.store.android.inapppurchase.ui.productlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import kotlinx.coroutines.launch

import rbak.store.android.inapppurchase.R
import rbak.store.android.inapppurchase.ui.TvShowOnlyInAppPurchaseViewModel
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.OngoingSubscriptionUIModel
import unnamed.SubscriptionsData
import unnamed.SubscriptionsError
import unnamed.SubscriptionsLoading
import unnamed.SubscriptionsState

@Composable
fun TvShowOnlyProductListView(onShowMySubscriptions: () -> Unit) {
    val viewModel: TvShowOnlyInAppPurchaseViewModel = hiltViewModel()
    // Collected without an initial value, so whatever the view model currently holds is drawn on
    // the first frame.
    val state by viewModel.state.collectAsState()

    val scope = rememberCoroutineScope()

    // Refresh the subscriptions every time the screen is resumed
    LifecycleEventEffect(
        event = Lifecycle.Event.ON_RESUME,
        onEvent = {
            scope.launch {
                // Launched in the composition's scope, so the refresh is cancelled if this view
                // leaves composition. ON_RESUME also fires when the screen first appears, so there
                // is an initial refresh too.
                viewModel.refreshPurchasesAndEntitlements()
            }
        },
    )

    Box(contentAlignment = Alignment.TopStart) {
        // FillBounds stretches the gradient to the full box, ignoring its aspect ratio, so it
        // always covers the screen behind the content.
        Image(
            painter = painterResource(id = R.drawable.ic_tv_settings_gradient),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // Only the loading object shows the spinner; every other state, including error, is handed
        // to MainContent.
        if (state == SubscriptionsLoading) {
            CommonSpinnerView()
        } else {
            MainContent(
                subscriptionsState = state,
                onSignInPromptBtnGoBackClick = onShowMySubscriptions,
            )
        }
    }
}

@Composable
private fun MainContent(
    subscriptionsState: SubscriptionsState,
    onSignInPromptBtnGoBackClick: () -> Unit,
) {
    val horizontalPadding = Size.forDevice(380).dp
    val verticalPadding = Size.forDevice(100).dp

    val signInButtonFocusRequester = remember { FocusRequester() }

    // Padding is applied before verticalScroll, so the insets stay fixed while the content inside
    // them scrolls. There is no bottom padding, so the button can sit at the scroll end.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = horizontalPadding,
                end = horizontalPadding,
                top = verticalPadding,
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CommonTextView(
            text = stringResource(id = R.string.subscription_and_purchases),
            style = Theme.typography.h1,
            color = Theme.colors.textPrimary,
        )
        MainContentView(subscriptionsState = subscriptionsState)

        // Always shown under the body, whatever the state, so the user can leave even on error or
        // when signed out.
        CommonButtonView(
            modifier = Modifier
                .focusRequester(focusRequester = signInButtonFocusRequester)
                .padding(top = Size.forDevice(40).dp),
            onClick = onSignInPromptBtnGoBackClick,
        ) {
            goBackButtonLabel()
        }
    }
}

@Composable
private fun MainContentView(
    subscriptionsState: SubscriptionsState
) {
    val padding = Size.forDevice(64).dp

    // Any other state, such as loading, falls to the empty branch and draws no body, leaving just
    // the header and button.
    when (subscriptionsState) {
        is SubscriptionsData -> {
            // The signed-out check wins over the list, so a signed-out user sees the message even
            // if ongoingSubscriptions is not empty.
            if (!subscriptionsState.isUserSignedIn) {
                CommonTextView(
                    modifier = Modifier
                        .padding(top = padding),
                    text = stringResource(id = R.string.subscription_signed_out_user_message),
                    style = Theme.typography.title,
                    color = Theme.colors.textPrimary,
                )
            } else {
                OngoingSubscriptionsView(
                    modifier = Modifier
                        .padding(top = padding),
                    list = subscriptionsState.ongoingSubscriptions,
                )
            }
        }

        // Compared as a single object, so an error carries no detail and always shows the same
        // title text.
        SubscriptionsError -> {
            CommonTextView(
                modifier = Modifier
                    .padding(top = padding),
                text = stringResource(id = R.string.subscription_error_title),
                style = Theme.typography.title,
                color = Theme.colors.textPrimary,
            )
        }

        else -> {}
    }
}


@Composable
private fun OngoingSubscriptionsView(
    list: List<OngoingSubscriptionUIModel>,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val theme = Theme

    // An empty list from a signed-in user shows a "no active subscriptions" message instead of
    // rows.
    if (list.isEmpty()) {
        CommonTextView(
            modifier = modifier,
            text = stringResource(id = R.string.subscription_no_active_subscriptions),
            style = theme.typography.title,
            color = theme.colors.textPrimary,
        )
    } else {
        // Each row gets the same modifier, so every row, not just the first, carries the caller's
        // top padding and rows are spaced apart by it.
        list.forEach { item ->
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextView(
                    text = item.title,
                    style = theme.typography.title,
                    color = theme.colors.textPrimary,
                )
                // The subtitle is resolved against the current context and may be null. In that
                // case the row shows the title alone, with no gap after it.
                item.subtitle.text(context)?.let { subtitle ->
                    CommonTextView(
                        modifier = Modifier.padding(start = Size.forDevice(16).dp),
                        text = subtitle,
                        style = theme.typography.button,
                        color = theme.colors.textSecondary,
                    )
                }
            }
        }
    }
}
