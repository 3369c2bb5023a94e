/*
 * The feed screen's view model turns Load intents into UI states by following the screen data
 * manager's status stream and, once that status is Loaded, the cached data for the requested
 * screen combined with the favorite ids. The other public methods forward pause, resume, retry,
 * carousel refresh and favorite toggles to the manager or the favorites delegate, launching the
 * suspending ones in viewModelScope. transformIntent emits nothing until load has been called.
 */
package rbak.dtv.foundation.android.screens.feed

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.toImmutableList
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import rbak.dtv.foundation.android.models.enums.ScreenDataStatus
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesUiDelegate
import rbak.platform.mvi.StateViewModel
import unnamed.ErrorViewState
import unnamed.ModuleTracker
import unnamed.ProductModel
import unnamed.UiState

/**
 * Drives the feed screen: maps the screen data status and the cached data of the
 * loaded screen, combined with the favorite ids, into the UI state.
 */
@HiltViewModel
class FeedViewModel @Inject constructor(
    private val screenDataManager: ScreenDataInterface,
    private val favoritesDelegate: FavoritesUiDelegate,
    val moduleTracker: ModuleTracker,
) : StateViewModel<FeedIntent, FeedData>() {

    /**
     * Both event streams come straight from the delegate, so the screen collects favorite messages
     * and navigation without the view model relaying them.
     */
    val messageEvents = favoritesDelegate.messageEvents
    val navigationEvents = favoritesDelegate.navigationEvents

    /**
     * Load is the only intent transformIntent handles; calling load again cancels the previous
     * pipeline through flatMapLatest.
     */
    fun load(screen: ScreenData) = emitIntent(FeedIntent.Load(screen))

    fun onScreenPaused() = screenDataManager.cleanup()

    fun onScreenResumed(screen: ScreenData) = screenDataManager.onViewResumed(screen)

    fun refreshActiveCarouselDynamicData(product: ProductModel?, screen: ScreenData) {
        viewModelScope.launch {
            screenDataManager.refreshActiveCarouselDynamicData(product, screen)
        }
    }

    /**
     * Retry sends no new Load intent; any new state arrives only through the status flow already
     * being collected in transformIntent.
     */
    fun retry() {
        viewModelScope.launch { screenDataManager.resetState() }
    }

    fun toggleFavorite(product: ProductModel) {
        viewModelScope.launch { favoritesDelegate.toggleFavorite(product) }
    }

    fun toggleFavorite(id: String) {
        viewModelScope.launch { favoritesDelegate.toggleFavorite(id) }
    }

    /**
     * Both flatMapLatest levels cancel their inner flow when a new value comes in, so a new Load
     * or a status change stops the older cache and favorites collection.
     */
    override fun transformIntent(intentFlow: Flow<FeedIntent>): Flow<UiState<FeedData>> =
        intentFlow.filterIsInstance<FeedIntent.Load>().flatMapLatest { intent ->
            screenDataManager.getScreenDataStatus().flatMapLatest { status ->
                when (status) {
                    // Init and Loading both map to a loading state that carries no data.
                    ScreenDataStatus.Init,
                    ScreenDataStatus.Loading -> flowOf(UiState.Loading(null))

                    is ScreenDataStatus.Error -> flowOf(
                        ErrorViewState(null, Throwable("Feed load error: ${status.reason}")),
                    )

                    ScreenDataStatus.Loaded -> flow<UiState<FeedData>> {
                        // Read once for each Loaded status, so a later change to this setting
                        // shows up only after the status emits again or a new Load arrives.
                        val favoritesEnabled = favoritesDelegate.isFavoritesEnabled()
                        // The cache is keyed by screen id; a missing entry becomes an empty list
                        // through orEmpty.
                        val dataFlow = screenDataManager.getScreenDataCache().map { cache ->
                            cache[intent.screen.id].orEmpty()
                        }
                        emitAll(
                            combine(
                                dataFlow,
                                favoritesDelegate.favoriteIds,
                            ) { data, favorites ->
                                // A screen without cached data yet stays in loading.
                                if (data.isEmpty()) {
                                    UiState.Loading(null)
                                } else {
                                    // toSet drops duplicate favorite ids, so ids [a, b, a] become
                                    // [a, b].
                                    UiState.Success(FeedData(data.toImmutableList(), favorites.toSet().toImmutableList(), favoritesEnabled))
                                }
                            },
                        )
                    }
                }
            }
        }
}
