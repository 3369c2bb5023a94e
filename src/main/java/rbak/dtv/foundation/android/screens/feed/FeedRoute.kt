/*
 * Renders the feed screen from the view model's state: a spinner before data arrives, the feed on
 * success, and a retryable error dialog on error. Loading starts from an effect keyed on the
 * screen data, so it runs after the first composition and again whenever that data changes.
 * Lifecycle resume and pause are forwarded to the model, and a screen-viewed event is built from
 * the screen data. Favorite navigation and message events from the model are routed to the sign-in
 * and snackbar callbacks.
 */
package rbak.dtv.foundation.android.screens.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.analytics.android.TrackScreenView
import com.dorrilix.analytics.models.Event

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.extensions.analyticsScreenName
import rbak.dtv.foundation.android.extensions.onKeyEventLeftUpOrBackOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.uiTestIdentifier
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteEventsEffect
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonSpinnerView

import unnamed.ErrorViewState
import unnamed.LocalModuleTracker
import unnamed.ModuleTracker
import unnamed.ProductModel
import unnamed.UiState
import unnamed.SnackbarVisualsModel

@Composable
fun FeedRoute(
    model: FeedViewModel,
    data: ScreenData,
    onFavoritesEnabledChanged: (Boolean) -> Unit,
    itemContent: (String, String?, String?) -> Unit,
    onBackPressed: () -> Unit,
    onCarouselSelected: (String) -> Unit,
    onRetry: () -> Unit,
    onPageLoaded: (Boolean) -> Unit,
    onFavoritesClick: () -> Unit,
    onFavoriteEvent: suspend (SnackbarVisualsModel) -> Unit,
) {
    // Collected with lifecycle awareness, so updates stop while the lifecycle is below started.
    val state by model.state.collectAsStateWithLifecycle()
    // Only the default screen uses the model's tracker; other screens get ModuleTracker.Default,
    // which is provided below to the success content only.
    val moduleTracker = if (data.isDefault) model.moduleTracker else ModuleTracker.Default

    FavoriteEventsEffect(
        navigationEvents = model.navigationEvents,
        messageEvents = model.messageEvents,
        onShowSignInDialog = onFavoritesClick,
        onShowSnackbar = onFavoriteEvent,
    )

    // Keyed on data, so a new ScreenData cancels and restarts this effect and calls load again,
    // while recomposing with equal data does not.
    LaunchedEffect(data) {
        model.load(data)
    }

    // Copied into s because a delegated property cannot be smart-cast, and the Success branch
    // needs that cast to read s.data.
    when (val s = state) {
        UiState.Initial -> CommonSpinnerView()
        is UiState.Loading -> CommonSpinnerView()
        is UiState.Success -> {
            CompositionLocalProvider(LocalModuleTracker provides moduleTracker) {
                feedContent(
                    data = data,
                    feedData = s.data,
                    model = model,
                    onFavoritesEnabledChanged = onFavoritesEnabledChanged,
                    itemContent = itemContent,
                    onRetry = onRetry,
                    onBackPressed = onBackPressed,
                    onCarouselSelected = onCarouselSelected,
                    onPageLoaded = onPageLoaded,
                )
            }
        }
        is ErrorViewState -> {
            // The dialog can be dismissed only while the navigation menu is not OpenedVisible, and
            // its button calls model.retry rather than the onRetry parameter.
            val appState = LocalAppState.current

            CommonFullscreenDialogView(
                modifier = Modifier
                    .onKeyEventLeftUpOrBackOpenNavMenuModifier(),
                isDismissible = appState.navMenuState != NavMenuState.OpenedVisible,
                title = stringResource(R.string.alert_error_title),
                message = stringResource(R.string.alert_message_generic_error),
                primaryButtonLabel = stringResource(R.string.alert_button_retry),
                onPrimaryClick = { model.retry() },
            )
        }
    }

    // Each resume, and each change of data, calls onScreenResumed; onPauseOrDispose pairs it with
    // onScreenPaused on pause, on leaving composition, or before the effect restarts.
    LifecycleResumeEffect(data) {
        model.onScreenResumed(data)
        onPauseOrDispose {
            model.onScreenPaused()
        }
    }

    // Placed after the state branch, so the event is built whatever state is shown.
    TrackScreenView(
        event = Event.ScreenViewedEvent(
            screen = data.analyticsScreenName(),
        ),
    )
}

/**
 * Called only from the Success branch, so it sees the module tracker provided there.
 */
@Composable
private fun feedContent(
    data: ScreenData,
    feedData: FeedData,
    model: FeedViewModel,
    onFavoritesEnabledChanged: (Boolean) -> Unit,
    itemContent: (String, String?, String?) -> Unit,
    onRetry: () -> Unit,
    onBackPressed: () -> Unit,
    onCarouselSelected: (String) -> Unit,
    onPageLoaded: (Boolean) -> Unit,
) {
    // Rails and favorites come from the success data, and favorite toggling goes straight to the
    // model through a method reference.
    FeedView(
        modifier = Modifier
            .addTestTag(data.uiTestIdentifier()),
        badgeSet = feedData.rails,
        onAction = onFavoritesEnabledChanged,
        content = itemContent,
        onRefresh = onRetry,
        onRetry = onBackPressed,
        onPromotion = onFavoritesEnabledChanged,
        onRailClick = onCarouselSelected,
        onCardClick = {
            onPageLoaded(it)
            if (!it) {
                // onPageLoaded always receives the flag first, and only a false value also asks
                // the model to refresh the active carousel with null; onMore passes its own
                // argument to the same method.
                model.refreshActiveCarouselDynamicData(null, data)
            }
        },
        onMore = { model.refreshActiveCarouselDynamicData(it, data) },
        otherBadgeSet = feedData.favorites,
        onNavigate = model::toggleFavorite,
        isVisible = feedData.isFavoritesEnabled,
    )
}
