/*
 * Shows the detail screen for one product and picks what to render from the detail view model's
 * view state. While loading it shows a spinner and starts the load. Once loaded it shows the rails
 * inside the navigation shell, polls while the screen is resumed, and reports a screen view when
 * analytics data is present. On error it sends a deep link to the browser, shows a restriction
 * dialog, or shows a retry dialog. Favorite events are handled in every state.
 */
package rbak.dtv.foundation.android.screens.detail

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dorrilix.analytics.android.TrackScreenViewDynamicData
import com.dorrilix.analytics.models.Event
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.ErrorReason
import rbak.dtv.foundation.android.base.ViewState
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.extensions.findComponentActivity
import rbak.dtv.foundation.android.extensions.redirectDeepLinkToBrowser
import rbak.dtv.foundation.android.models.enums.ScreenName
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteEventsEffect
import rbak.dtv.foundation.android.views.shared.NavigationView
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonSpinnerView
import unnamed.LocalAnalyticsApi as LocalAnalyticsSDK
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import rbak.dtv.foundation.android.models.shared.SectionData
import rbak.dtv.foundation.android.screens.main.MainViewTab
import unnamed.SnackbarVisualsModel

/**
 * Parameters are only passed on to child views or called back; the view model is the single source
 * of state for this route.
 */
@Composable
fun DetailRoute(
    productId: String,
    locale: String?,
    onItemClick: (String) -> Unit,
    content: (String, String?, String?) -> Unit,
    onClickShare: () -> Unit,
    onPlayClick: ((String) -> Boolean)? = null,
    onClickBack: () -> Unit,
    navItems: ImmutableList<MainViewTab>,
    bannerAds: ImmutableList<SectionData>,
    navIndex: Int,
    originalDeepLink: String? = null,
    onCloseMenu: (Int) -> Unit,
    onFavoritesNavigate: () -> Unit,
    onFavoriteMessage: suspend (SnackbarVisualsModel) -> Unit,
    trailingContent: ((String, String) -> Unit)? = null,
) {
    // Throws IllegalStateException with this message if composed without a view model store owner,
    // for example outside a navigation host or activity.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Scoped to the given owner, so recompositions keep getting the same view model instance, with
    // its loaded state and polling flags.
    val detailViewModel = hiltViewModel<DetailViewModel>(owner)

    val viewState by detailViewModel.viewState.collectAsStateWithLifecycle()
    // remember has no key, so this derived state is kept for the whole composition even if
    // productId changes. It is recomputed only when snapshot state read inside the lambda changes.
    val detailPageRails by remember { derivedStateOf { detailViewModel.rails.toImmutableList() } }
    val appState = LocalAppState.current
    // Unlike the other flows here, this keeps collecting whatever the lifecycle state is.
    val analyticsData by detailViewModel.analyticsData.collectAsState()
    val analyticsSdk = LocalAnalyticsSDK.current
    val context = LocalContext.current

    val favoriteEvent by detailViewModel.favorites.collectAsStateWithLifecycle()
    val isFavoritesEnabled by detailViewModel.isFavoritesEnabled.collectAsStateWithLifecycle()

    // Placed outside the when, so navigation and message events are still handled while loading or
    // showing an error.
    FavoriteEventsEffect(
        navigationEvents = detailViewModel.navigationEvents,
        messageEvents = detailViewModel.messageEvents,
        onShowSignInDialog = onFavoritesNavigate,
        onShowSnackbar = onFavoriteMessage
    )

    // Keyed on Unit, so this runs once each time the route enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { appState.transitionNavMenuState(true, false) }

    when (viewState) {
        ViewState.Loaded -> {
            NavigationView(
                badges = navItems,
                selectedTab = navIndex,
                secondaryBadges = bannerAds,
                expanded = false,
                onTabSelected = onCloseMenu
            ) {
                DetailView(
                    modifier = Modifier.addTestTag(identifier = UITestIdentifiers.DetailScreen),
                    railsState = detailPageRails,
                    isLoading = true,
                    onItemClick = onItemClick,
                    onItemFocused = content,
                    onLoadMore = detailViewModel::onClickFavorite,
                    onBackPressed = onClickBack,
                    onRetry = onClickShare,
                    onItemLongClick = onPlayClick,
                    headerState = favoriteEvent,
                    restoreFocus = isFavoritesEnabled,
                    header = trailingContent
                )
            }
            // Poll for updates while the screen is resumed
            LifecycleResumeEffect(productId) {
                // Each resume starts polling, and each pause, dispose or productId change stops
                // it. Start and stop therefore stay paired and never overlap.
                detailViewModel.startPolling()
                onPauseOrDispose { detailViewModel.stopPolling() }
            }

            // Skipped while analyticsData is null. A metadata title of null is reported as
            // "unspecified".
            analyticsData?.let { data ->
                TrackScreenViewDynamicData(
                    data = data,
                    createEvent = { metadata ->
                        Event.ScreenViewedEvent(ScreenName.DYNAMIC(metadata.title ?: "unspecified", metadata.id))
                    },
                    analyticsApi = analyticsSdk
                )
            }
        }
        is ViewState.Error -> {
            // viewState is a delegated property, so it can't be smart-cast and is cast explicitly.
            // ContentNotFound with a null or blank deep link does not match here and falls through
            // to the generic retry dialog.
            if (!originalDeepLink.isNullOrBlank() && (viewState as ViewState.Error).errorReason == ErrorReason.ContentNotFound) {
                // Content unknown to the app: hand the deep link over to the browser
                LaunchedEffect(originalDeepLink) {
                    // With no ComponentActivity in the context chain, no redirect happens and the
                    // screen stays blank. onClickBack runs just before the browser opens, and not
                    // at all when no browser resolves.
                    context.findComponentActivity()?.let { activity ->
                        activity.redirectDeepLinkToBrowser(
                            uri = Uri.parse(originalDeepLink),
                            navigateBeforeNavigatingToBrowser = { onClickBack() }
                        )
                    }
                }
            } else if ((viewState as ViewState.Error).errorReason == ErrorReason.ContentRestricted) {
                // Restricted content offers no retry; the only button leaves the screen.
                CommonFullscreenDialogView(title = stringResource(id = R.string.alert_error_title),
                    message = stringResource(id = R.string.content_restriction_restricted_content),
                    primaryButtonLabel = stringResource(id = R.string.ok),
                    onPrimaryClick = { onClickBack() })
            } else {
                // Retry reloads with the same productId and locale; the route re-renders from
                // whatever state the view model then emits.
                CommonFullscreenDialogView(title = stringResource(id = R.string.alert_error_title),
                    message = stringResource(id = R.string.alert_message_generic_error),
                    primaryButtonLabel = stringResource(id = R.string.alert_button_retry),
                    onPrimaryClick = { detailViewModel.doLoadView(productId, locale) })
            }
        }

        ViewState.Loading -> {
            CommonSpinnerView()
            // Keyed on productId, so the load runs once per product while in Loading. If productId
            // changes while still loading, the running effect is cancelled and a new load starts.
            LaunchedEffect(productId) {
                detailViewModel.doLoadView(productId, locale)
            }
        }
    }
}
