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
import unnamed.ScreenType

@Composable
fun ScreenContent(
    data: ScreenData,
    viewModel: MainViewModel,
    onFavoritesChanged: (Boolean) -> Unit,
    onItemSelected: (String) -> Unit,
    onEpgItemSelected: (String, String?) -> Unit,
    onItemLongClick: (String, String?, String?) -> Unit,
    onBackPressed: () -> Unit,
    onSearchItemSelected: (String) -> Unit,
    onCloseClicked: () -> Unit,
    onPremiumClick: () -> Unit,
    onSettingsClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onErrorRetry: (String, String?) -> Unit,
    onAccountItemSelected: (String, String?) -> Unit,
    onRefreshRequested: () -> Unit,
    onErrorItemCallback: (String, String?) -> Unit,
) {
    // Picks the route for the screen type; any type not listed renders nothing.
    when (data.type) {
        ScreenType.FEED -> {
            // Hilt scopes this ViewModel to the current ViewModelStoreOwner, so it survives
            // recomposition.
            val feedViewModel: FeedViewModel = hiltViewModel()
            // Remembered per onItemLongClick so the route gets the same lambda across
            // recompositions; only a new callback creates a new wrapper.
            val eventHandler = remember(onItemLongClick) {
                { mode: String, item: String?, note: String? ->
                    onItemLongClick(mode, item, note)
                }
            }
            FeedRoute(
                viewModel = feedViewModel,
                screenData = data,
                onItemSelected = onItemSelected,
                eventHandler = eventHandler,
                onBackPressed = onBackPressed,
                onSearchClicked = onSearchItemSelected,
                onCloseClicked = onCloseClicked,
                onAddLibraryCallback = onFavoritesChanged,
                onRefreshRequested = onRefreshRequested,
                onErrorItemCallback = onErrorItemCallback,
            )
        }
        ScreenType.SEARCH -> {
            // The assisted factory receives the screen data only when the ViewModel is first
            // created; later changes to data do not recreate it.
            val searchViewModel: SearchViewModel = hiltViewModel<SearchViewModel, SearchViewModel.Factory>(
                creationCallback = { it.create(data) },
            )
            val eventHandler = remember(onItemLongClick) {
                { mode: String, item: String?, note: String? ->
                    onItemLongClick(mode, item, note)
                }
            }
            SearchRoute(
                viewModel = searchViewModel,
                screenData = data,
                onItemSelected = onItemSelected,
                eventHandler = eventHandler,
                onBackPressed = onBackPressed,
                onSearchClicked = onSearchItemSelected,
                onCloseClicked = onCloseClicked,
                onRefreshRequested = onRefreshRequested,
                onErrorItemCallback = onErrorItemCallback,
            )
        }

        ScreenType.EPG -> {
            EpgRoute(
                screenData = data,
                onActionSelected = { mode, note -> onItemLongClick(mode, null, note) },
                onItemSelected = onEpgItemSelected,
                onLoadMore = onBackPressed,
                onErrorRetry = onItemSelected,
            )
        }

        ScreenType.ACCOUNT -> {
            AccountRoute(
                onItemAction = onAccountItemSelected,
                onSearchClick = onCloseClicked,
                onPremiumClick = onPremiumClick,
                onSettingsClicked = onSettingsClicked,
                onLogoutClicked = onLogoutClicked,
                onRetryClicked = onRetryClicked,
                onErrorRetry = onErrorRetry,
            )
        }

        ScreenType.ONBOARDS -> {
            // Arguments are positional, so their order must match the route's parameter order.
            OnboardsRoute(
                onCloseClicked,
                onErrorRetry,
                onBackPressed,
            )
        }

        ScreenType.INTERACTIVE -> {
            // Positional as well; reordering these callbacks silently rewires them.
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
