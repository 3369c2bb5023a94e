/*
 * Connects a SearchViewModel to the search screen. It collects the model's flows as
 * lifecycle-aware state, sends user actions back to the model, and passes navigation, sign-in and
 * snackbar requests up through the caller's lambdas. The same query state also feeds a spatial
 * search bar slot, and a suggestion click updates both of them. When the model reports an error
 * view state, a retry dialog replaces the search view, and a screen-view event is tracked in
 * either case.
 */
package rbak.dtv.foundation.android.screens.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.analytics.android.TrackScreenView
import com.dorrilix.analytics.models.Event

import unnamed.ProductModel
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.ViewState
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.core.xr.SpatialSearchBarSlot
import rbak.dtv.foundation.android.core.xr.nav.PickedQuery
import rbak.dtv.foundation.android.core.xr.nav.SpatialSearchBarData
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.extensions.analyticsScreenName
import rbak.dtv.foundation.android.extensions.onKeyEventLeftUpOrBackOpenNavMenuModifier
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteEventsEffect
import rbak.views.android.common.views.common.CommonFullscreenDialogView

import unnamed.LocalDeviceInfo
import unnamed.isTvDevice
import unnamed.SnackbarVisualsModel

@Composable
fun SearchRoute(
    model: SearchViewModel,
    data: ScreenData,
    onItemClick: (String) -> Unit,
    onNavigate: (String, String?, String?) -> Unit,
    onBack: () -> Unit,
    onOpenDetails: ((String) -> Boolean)? = null,
    onClose: () -> Unit,
    onSignIn: () -> Unit,
    onFavoriteEvent: suspend (SnackbarVisualsModel) -> Unit
) {

    val appState = LocalAppState.current
    val items by model.favorites.collectAsStateWithLifecycle()
    val isFavoritesEnabled by model.isFavoritesEnabled.collectAsStateWithLifecycle()

    // Consumes the model's navigation and message event streams, routing sign-in requests to
    // onSignIn and snackbar visuals to onFavoriteEvent.
    FavoriteEventsEffect(
        navigationEvents = model.navigationEvents,
        messageEvents = model.messageEvents,
        onShowSignInDialog = onSignIn,
        onShowSnackbar = onFavoriteEvent,
    )

    val channels by model.channels.collectAsStateWithLifecycle()
    val searchResults by model.searchResults.collectAsStateWithLifecycle()
    val searchSuggestions by model.searchSuggestions.collectAsStateWithLifecycle()
    val searchQuery by model.searchQuery.collectAsStateWithLifecycle()
    val isTyping by model.isTyping.collectAsStateWithLifecycle()
    val viewState by model.viewState.collectAsStateWithLifecycle()
    // Read as a held state object rather than a collected flow, so SearchView reads its value and
    // onSelectedSearchTypeChanged writes back into it directly.
    val selectedSearchType = model.selectedSearchType
    // TV flag derived from the current device info, passed along with typed query changes
    val deviceInfo = LocalDeviceInfo.current
    val isTV = remember(deviceInfo) {
        isTvDevice(deviceInfo)
    }

    // Query picked from a suggestion, handed to the spatial search bar
    val pickedQuery = remember { mutableStateOf<PickedQuery?>(null) }
    SpatialSearchBarSlot(
        data = remember(model, searchQuery, pickedQuery.value) {
            SpatialSearchBarData(
                query = searchQuery,
                onQueryChange = { q -> model.onSearchQueryChanged(q) },
                onSearch = { q ->
                    model.performSearchRequest(q)
                },
                onClear = { model.resetResults() },
                pickedQuery = pickedQuery.value
            )
        }
    )

    // While the nav menu is OpenedVisible the dialog is not dismissible, and retry is delegated to
    // model.retry().
    if (viewState is ViewState.Error) {
        CommonFullscreenDialogView(
            modifier = Modifier.onKeyEventLeftUpOrBackOpenNavMenuModifier(),
            isDismissible = appState.navMenuState != NavMenuState.OpenedVisible,
            title = stringResource(R.string.alert_error_title),
            message = stringResource(R.string.alert_message_generic_error),
            primaryButtonLabel = stringResource(R.string.alert_button_retry),
            onPrimaryClick = { model.retry() },

            )
    } else {
        // isSearchLoading is true if either results or channels are loading. For example, channels
        // still loading with results done gives isSearchLoading true and isSearchResultsLoading
        // false. A suggestion click sets pickedQuery before notifying the model, which changes the
        // remember key above and rebuilds the spatial bar data. onClickAsset forwards null as
        // onNavigate's middle argument.
        SearchView(
            modifier = Modifier.addTestTag(UITestIdentifiers.SearchScreen),
            channelResults = channels.results,
            searchQuery = searchQuery,
            searchResults = searchResults.results,
            searchSuggestions = searchSuggestions.searchSuggestions,
            isTyping = isTyping,
            onSearchTextChanged = { model.onSearchQueryChanged(it, isTV) },
            onSearchSubmit = model::performSearchRequest,
            onResetResults = { model.resetResults() },
            onClickItem = { productModel ->
                onItemClick(productModel)
            },

            onClickAsset = { id, deeplink ->
                onNavigate(id, null, deeplink)
            },
            onBackPressed = onBack,
            onOpenDetails = onOpenDetails,
            onClickExploreAllItem = onClose,
            selectedSearchType = selectedSearchType.value,
            onSelectedSearchTypeChanged = { selectedSearchType.value = it },
            onSuggestionClicked = { suggestion ->
                pickedQuery.value = PickedQuery(suggestion)
                model.onClickSuggestion(suggestion)
            },
            isSearchLoading = searchResults.isLoading || channels.isLoading,
            isSearchResultsLoading = searchResults.isLoading,
            isFavoritesEnabled = isFavoritesEnabled,
            favoriteItems = items,
            onClickFavorite = model::onClickFavorite
        )

        // Keyed on Unit, so it starts once when this branch enters composition. It is cancelled if
        // the error branch replaces it, and starts again when the view returns.
        LaunchedEffect(Unit) {
            // Each emitted value is fed back through onSearchQueryChanged without the TV flag.
            model.searchQueryFlow.collect { value ->
                model.onSearchQueryChanged(value)
            }
        }
    }

    // Placed outside the if, so the screen view is tracked in both the error and normal branches,
    // using the screen name derived from data.
    TrackScreenView(
        event = Event.ScreenViewedEvent(screen = data.analyticsScreenName())
    )

}
