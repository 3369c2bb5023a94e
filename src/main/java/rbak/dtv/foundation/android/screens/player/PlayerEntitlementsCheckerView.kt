/*
 * Gates playback behind an entitlement check. The view model fetches entitlements for the product
 * and exposes a view state: a spinner shows while loading, and once loaded the entitlements go to
 * the entitlement checker taken from the composition. The checker's state flow, through
 * handleClick, decides whether to carry on or to redirect. On error, missing content opened from a
 * non-blank deep link is handed to the browser; restricted content and every other error show a
 * fullscreen dialog whose button navigates back.
 */
package rbak.dtv.foundation.android.screens.player

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.ErrorReason
import rbak.dtv.foundation.android.base.ViewState
import rbak.dtv.foundation.android.extensions.findComponentActivity
import rbak.dtv.foundation.android.extensions.redirectDeepLinkToBrowser
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonSpinnerView
import unnamed.EntitlementModel
import rbak.dtv.foundation.android.interfaces.getContentEntitlementState

@Composable
fun PlayerEntitlementsCheckerView(
    productId: String,
    onEntitlementCheckPassed: () -> Unit,
    onNavigateBack: () -> Unit,
    onEntitlementCheckFailedRedirect: () -> Unit,
    originalDeepLink: String?,
) {

    // Back handler, registered but disabled
    BackHandler(enabled = false) {
        onNavigateBack()
    }

    // View model
    val viewModel: PlayerEntitlementsCheckerViewModel = hiltViewModel()

    // View state
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // Entitlements fetch
    val context = LocalContext.current
    // Keyed on productId, so a recomposition with the same id does not fetch again, while a new id
    // restarts the effect and fetches for that id.
    LaunchedEffect(key1 = productId) {
        viewModel.fetchContentEntitlements(productId)
    }

    // View model cleanup
    DisposableEffect(key1 = Unit) {
        // With Unit as the key the effect is set up once, and the view model is reset only when
        // this composable leaves the composition.
        onDispose {
            viewModel.reset()
        }
    }

    when (viewState) {
        ViewState.Loaded -> {
            // Content entitlements checker
            val entitlementChecker = LocalEntitlementChecker.current

            // The initial value is null, so nothing is handled until the checker's flow emits a
            // state.
            val entitlementState by entitlementChecker
                .getContentEntitlementState(
                    EntitlementModel(
                        viewModel.contentEntitlements.value,
                    )
                )
                .collectAsState(initial = null)

            // Keyed on the state itself, so handleClick runs once for each distinct value; the
            // null initial value is skipped by the let.
            LaunchedEffect(key1 = entitlementState) {
                entitlementState?.let {
                    entitlementChecker.handleClick(
                        it,
                        productId = productId,
                        onDefaultClick = onEntitlementCheckPassed,
                        onRedirectClick = onEntitlementCheckFailedRedirect,
                    )
                }
            }

        }

        ViewState.Loading -> {
            CommonSpinnerView()
        }

        is ViewState.Error -> {
            // Missing content opened from a deep link is handed over to the browser
            if (!originalDeepLink.isNullOrBlank() &&
                (viewState as ViewState.Error).errorReason == ErrorReason.ContentNotFound
            ) {
                // Keyed on the deep link, so the browser redirect is launched once rather than on
                // every recomposition of the error branch.
                LaunchedEffect(originalDeepLink) {
                    val activity = context.findComponentActivity()
                    if (activity != null) {
                        val deepLinkUri = Uri.parse(originalDeepLink)
                        // The trailing lambda passed to the redirect calls onNavigateBack.
                        activity.redirectDeepLinkToBrowser(deepLinkUri) {
                            onNavigateBack()
                        }
                    }
                }
            } else {
                // The cast is repeated because viewState is a delegated property, which Kotlin
                // cannot smart-cast after the is check.
                when ((viewState as ViewState.Error).errorReason) {
                    ErrorReason.ContentRestricted -> {
                        CommonFullscreenDialogView(
                            title = stringResource(R.string.alert_error_title),
                            message = stringResource(R.string.content_restriction_restricted_content),
                            primaryButtonLabel = stringResource(R.string.ok),
                            onPrimaryClick = {
                                onNavigateBack()
                            },
                        )
                    }

                    else -> {
                        // Covers every other error reason, including ContentNotFound when there is
                        // no usable deep link.
                        CommonFullscreenDialogView(
                            title = stringResource(R.string.alert_error_title),
                            message = stringResource(R.string.alert_message_generic_error),
                            primaryButtonLabel = stringResource(R.string.alert_button_go_back),
                            onPrimaryClick = {
                                onNavigateBack()
                            },
                        )
                    }
                }
            }
        }
    }

}
