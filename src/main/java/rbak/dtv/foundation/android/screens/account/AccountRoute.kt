/*
 * Shows the account screen. It gets an AccountViewModel through Hilt and starts loading its config
 * once, then renders a spinner, the account view or an error dialog depending on the collected
 * UiState. The route's callbacks go straight to AccountView or the error dialog; only the contact
 * action calls back into the view model. The screen view tracking call sits after the state
 * branch, so it is reached in every state.
 */
package rbak.dtv.foundation.android.screens.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dorrilix.analytics.android.TrackScreenView
import com.dorrilix.analytics.models.Event
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.models.enums.ScreenName
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonSpinnerView
import unnamed.UiState

/**
 * Static screen name used for the screen view analytics event at the end of AccountRoute.
 */
private const val ACCOUNT_SCREEN_NAME: String = "account"

@Composable
fun AccountRoute(
    onAction: (String, String?) -> Unit,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onLogout: () -> Unit,
    onEditProfile: () -> Unit,
    onRetry: () -> Unit,
    onEvent: (String, String?) -> Unit
) {
    val context = LocalContext.current
    // checkNotNull throws IllegalStateException with this message when no ViewModelStoreOwner is
    // provided, so Hilt is never handed null.
    val viewModel = hiltViewModel<AccountViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause while the screen is in the background.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, the effect runs once when AccountRoute enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadConfig()
    }

    // Binding uiState to a local val lets the is-checks smart cast it, since a delegated property
    // cannot be smart cast.
    when (val state = uiState) {
        // Initial and Loading both show the spinner.
        UiState.Initial,
        is UiState.Loading -> {
            CommonSpinnerView()
        }
        is UiState.Success -> {
            // Data fields and route callbacks are passed as given. Only onContact calls the view
            // model, using the Context captured from composition.
            AccountView(
                modifier = Modifier.addTestTag(UITestIdentifiers.AccountScreen),
                showSettings = state.data.supportsAccount,
                showHelp = state.data.supportsInAppPurchase,
                showLogout = state.data.supportsRateApp,
                title = state.data.feedbackLink,
                policyLinks = state.data.policyLinksModel,
                countryCode = state.data.countryCode,
                onSelect = onAction,
                onBack = onBack,
                onEdit = onLogin,
                onHelp = onLogout,
                onSignOut = onEditProfile,
                onDelete = onRetry,
                onLinkSelect = onEvent,
                onContact = {
                    viewModel.openStoreForReview(context)
                }
            )
        }
        is UiState.Error -> {
            // The error dialog offers a single action, going back through onBack.
            CommonFullscreenDialogView(
                title = stringResource(R.string.alert_error_title),
                message = stringResource(R.string.alert_message_generic_error),
                primaryButtonLabel = stringResource(R.string.alert_button_go_back),
                onPrimaryClick = onBack,
            )
        }
    }

    (TrackScreenView(Event.ScreenViewedEvent(ScreenName.STATIC(ACCOUNT_SCREEN_NAME))))
}
