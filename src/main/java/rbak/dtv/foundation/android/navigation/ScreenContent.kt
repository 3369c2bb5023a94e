/*
 * Chooses the route composable for a screen from its type and passes the caller's callbacks into
 * that route. FEED and SEARCH get Hilt view models, and SEARCH's is built through an assisted
 * factory from the screen data. The other handled types receive callbacks only.
 */
package rbak.dtv.foundation.android.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.screens.account.AccountRoute
import rbak.dtv.foundation.android.screens.epg.EpgRoute
import rbak.dtv.foundation.android.screens.feed.FeedRoute
import rbak.dtv.foundation.android.screens.feed.FeedViewModel
import rbak.dtv.foundation.android.screens.interactive.InteractiveRoute
import rbak.dtv.foundation.android.screens.main.MainViewModel
import rbak.dtv.foundation.android.screens.onboards.OnboardsRoute
import rbak.dtv.foundation.android.screens.search.SearchRoute
import rbak.dtv.foundation.android.screens.search.SearchViewModel
import unnamed.ProductModel
import unnamed.ScreenType
import unnamed.SnackbarVisualsModel

@Composable
fun ScreenContent(
    data: ScreenData,
    viewModel: MainViewModel,
    onFavoritesChanged: (Boolean) -> Unit,
    onItemSelected: (String) -> Unit,
    onEpgItemSelected: (ProductModel, Boolean) -> Unit,
    onItemLongClick: (String, String?, String?) -> Unit,
    onBackPressed: () -> Unit,
    onSearchItemSelected: (String) -> Boolean,
    onCloseClicked: () -> Unit,
    onPremiumClick: () -> Unit,
    onSettingsClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onErrorRetry: (String, String?) -> Unit,
    onAccountItemSelected: (String, String?) -> Unit,
    onRefreshRequested: () -> Unit,
    onErrorItemCallback: suspend (SnackbarVisualsModel) -> Unit,
) {
    // Types other than the six handled here fall to else and draw nothing.
    when (data.type) {
        ScreenType.FEED -> {
            // hiltViewModel() is scoped to the current ViewModelStoreOwner, so recompositions get
            // the same FeedViewModel. The screen data reaches it through FeedRoute's data, not its
            // constructor.
            val feedViewModel: FeedViewModel = hiltViewModel()
            // Keyed on onItemLongClick, so FeedRoute keeps one itemContent lambda across
            // recompositions until the caller passes a different callback.
            val eventHandler = remember(onItemLongClick) {
                { mode: String, item: String?, note: String? ->
                    onItemLongClick(mode, item, note)
                }
            }
            // onFavoritesChanged fills both onFavoritesEnabledChanged and onPageLoaded.
            // onCloseClicked is passed as onRetry, and onRefreshRequested as onFavoritesClick.
            FeedRoute(
                model = feedViewModel,
                data = data,
                onFavoritesEnabledChanged = onFavoritesChanged,
                itemContent = eventHandler,
                onBackPressed = onBackPressed,
                onCarouselSelected = onItemSelected,
                onRetry = onCloseClicked,
                onPageLoaded = onFavoritesChanged,
                onFavoritesClick = onRefreshRequested,
                onFavoriteEvent = onErrorItemCallback,
            )
        }
        ScreenType.SEARCH -> {
            // The creationCallback runs only when the view model is first created for this owner,
            // so later data values do not rebuild it.
            val searchViewModel: SearchViewModel = hiltViewModel<SearchViewModel, SearchViewModel.Factory>(
                creationCallback = { it.create(data) },
            )
            // Same stable wrapper as in FEED, used here as SearchRoute's onNavigate.
            val eventHandler = remember(onItemLongClick) {
                { mode: String, item: String?, note: String? ->
                    onItemLongClick(mode, item, note)
                }
            }
            SearchRoute(
                model = searchViewModel,
                data = data,
                onItemClick = onItemSelected,
                onNavigate = eventHandler,
                onBack = onBackPressed,
                onOpenDetails = onSearchItemSelected,
                onClose = onCloseClicked,
                onSignIn = onRefreshRequested,
                onFavoriteEvent = onErrorItemCallback,
            )
        }

        ScreenType.EPG -> {
            // A channel click calls onItemLongClick with null as its middle argument. openChannel
            // forwards only the selected item's id to onItemSelected.
            EpgRoute(
                screenData = data,
                onChannelClick = { mode, note -> onItemLongClick(mode, null, note) },
                onProgramFavorite = onEpgItemSelected,
                onBack = onBackPressed,
                openChannel = { onItemSelected(it.id) },
            )
        }

        ScreenType.ACCOUNT -> {
            // onPremiumClick is passed as onLogin, onSettingsClicked as onLogout, and
            // onLogoutClicked as onEditProfile.
            AccountRoute(
                onAction = onAccountItemSelected,
                onBack = onCloseClicked,
                onLogin = onPremiumClick,
                onLogout = onSettingsClicked,
                onEditProfile = onLogoutClicked,
                onRetry = onRetryClicked,
                onEvent = onErrorRetry,
            )
        }

        ScreenType.ONBOARDS -> {
            // Arguments are positional, so their order must follow OnboardsRoute's parameter
            // order.
            OnboardsRoute(
                onCloseClicked,
                onErrorRetry,
                onBackPressed,
            )
        }

        ScreenType.INTERACTIVE -> {
            // Positional like OnboardsRoute, with onSettingsClicked added as a fourth argument.
            InteractiveRoute(
                onCloseClicked,
                onErrorRetry,
                onBackPressed,
                onSettingsClicked,
            )
        }

        else -> Unit
    }
}
