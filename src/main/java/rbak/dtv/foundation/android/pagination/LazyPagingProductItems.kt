/*
 * Supplies a rail's paged products to Compose and decides when a changed rail input should re-seed
 * the view model and refresh the paging data. The composable keeps the last applied input and asks
 * shouldRefreshPagingRail whether the new input needs a refresh. A focused rail on TV or tablet
 * waits until it loses focus. When a caller passes onRefreshGenerationEvent, each refresh emits a
 * RefreshStarted event and then LoadStateChanged events tagged with its input, and
 * reducePagingRefreshGeneration folds these into a state that records the active and last
 * completed input. Load states are watched until NotLoading or Error, or until a five-second
 * timeout.
 */
package rbak.dtv.foundation.android.pagination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.DeviceTypeKey
import unnamed.ProductModel
import unnamed.Rail
import unnamed.isTablet
import unnamed.isTv

/**
 * Bounds how long one refresh is watched; after this, only a current state that is already
 * terminal gets reported.
 */
private const val FAVORITES_REFRESH_OBSERVER_TIMEOUT_MILLIS = 5_000L

/**
 * Overload with default focus flags that passes no callback, so refreshes run without generation
 * events and without waiting for load states.
 */
@Composable
fun LazyPagingProductItems(
    railModel: Rail,
    isRailFocused: Boolean = false,
    refreshWhileFocused: Boolean = false,
    initialData: List<ProductModel>,
    nextUrlAfterInitialData: String?,
): LazyPagingItems<ProductModel> = lazyPagingProductItems(
    railModel = railModel,
    isRailFocused = isRailFocused,
    refreshWhileFocused = refreshWhileFocused,
    initialData = initialData,
    nextUrlAfterInitialData = nextUrlAfterInitialData,
    onRefreshGenerationEvent = null,
)

/**
 * Same as the overload above, but every argument is required, and a non-null callback turns on
 * generation tracking for each refresh.
 */
@Composable
fun LazyPagingProductItems(
    railModel: Rail,
    isRailFocused: Boolean,
    refreshWhileFocused: Boolean,
    initialData: List<ProductModel>,
    nextUrlAfterInitialData: String?,
    onRefreshGenerationEvent: ((PagingRefreshGenerationEvent) -> Unit)?,
): LazyPagingItems<ProductModel> = lazyPagingProductItems(
    railModel = railModel,
    isRailFocused = isRailFocused,
    refreshWhileFocused = refreshWhileFocused,
    initialData = initialData,
    nextUrlAfterInitialData = nextUrlAfterInitialData,
    onRefreshGenerationEvent = onRefreshGenerationEvent,
)

@Composable
private fun lazyPagingProductItems(
    railModel: Rail,
    isRailFocused: Boolean,
    refreshWhileFocused: Boolean,
    initialData: List<ProductModel>,
    nextUrlAfterInitialData: String?,
    onRefreshGenerationEvent: ((PagingRefreshGenerationEvent) -> Unit)?,
): LazyPagingItems<ProductModel> {
    val deviceInfo = DeviceTypeKey.current
    // Only focus-navigated devices can defer a refresh because the rail is focused.
    val isFocusNavigated = deviceInfo.isTv() || deviceInfo.isTablet()

    val pagingViewModel = hiltViewModel<ProductPagingViewModel>()
    val pagingInput = PagingRefreshInput(
        railId = railModel.id,
        initialData = initialData,
        nextUrlAfterInitialData = nextUrlAfterInitialData,
    )
    // Keyed on railId, so this is evaluated before getProducts in the first composition for a rail
    // and then kept until the rail id changes.
    val hasCachedFlow = remember(pagingInput.railId) {
        pagingViewModel.hasCachedFlow(pagingInput.railId)
    }

    val railProducts = pagingViewModel
        .getProducts(
            rail = railModel,
            initialData = ProductPagingInitialDataModel(
                productList = initialData,
                nextUrlAfterInitialData = nextUrlAfterInitialData
            ),
        )
        .collectAsLazyPagingItems()

    // Holds the last applied input across recompositions; it is null until the first effect run.
    val appliedPagingInput = remember { AppliedRefreshInput(null) }

    // The effect restarts when the input changes or the deferral flag flips. For example, a
    // focused TV rail with refreshWhileFocused false defers; once focus leaves, the key changes
    // and the pending input is applied.
    LaunchedEffect(
        pagingInput,
        isPagingRefreshDeferredByFocus(isFocusNavigated, isRailFocused, refreshWhileFocused),
    ) {
        val isCurrentRailApplied = appliedPagingInput.value?.railId == pagingInput.railId
        val shouldRefresh = shouldRefreshPagingRail(
            appliedInput = appliedPagingInput.value,
            currentInput = pagingInput,
            hasCachedFlow = hasCachedFlow,
            isFocusNavigated = isFocusNavigated,
            isRailFocused = isRailFocused,
            refreshWhileFocused = refreshWhileFocused
        )
        // A new rail's input is recorded even when no refresh runs, so later changes are compared
        // against it. A deferred input is not recorded, so it still differs when deferral ends.
        if (!isCurrentRailApplied || shouldRefresh) {
            appliedPagingInput.value = pagingInput
        }
        if (shouldRefresh) {
            // The seed is replaced before refresh so the reloaded pages start from the new initial
            // data.
            pagingViewModel.updateInitialData(
                rail = railModel,
                initialData = ProductPagingInitialDataModel(
                    productList = initialData,
                    nextUrlAfterInitialData = nextUrlAfterInitialData,
                ),
            )
            // With a callback this suspends until a terminal state or the timeout; if the effect
            // restarts meanwhile, this coroutine is cancelled.
            railProducts.refreshAndTrackGeneration(
                input = pagingInput,
                onEvent = onRefreshGenerationEvent,
            )
        }
    }

    return railProducts
}

// On focus-navigated devices (TV and tablet), a focused rail does not refresh
// unless refreshWhileFocused is set.
fun isPagingRefreshDeferredByFocus(
    isFocusNavigated: Boolean,
    isRailFocused: Boolean,
    refreshWhileFocused: Boolean,
): Boolean = isFocusNavigated && isRailFocused && !refreshWhileFocused

fun shouldApplyPagingRefresh(
    appliedInput: PagingRefreshInput,
    currentInput: PagingRefreshInput,
    isFocusNavigated: Boolean,
    isRailFocused: Boolean,
    refreshWhileFocused: Boolean,
): Boolean =
    currentInput != appliedInput &&
        !isPagingRefreshDeferredByFocus(isFocusNavigated, isRailFocused, refreshWhileFocused)

/**
 * For a first or different rail, only a cached flow triggers a refresh: with hasCachedFlow false
 * the input is just recorded. For the same rail, any changed and undeferred input refreshes.
 */
fun shouldRefreshPagingRail(
    appliedInput: PagingRefreshInput?,
    currentInput: PagingRefreshInput,
    hasCachedFlow: Boolean,
    isFocusNavigated: Boolean,
    isRailFocused: Boolean,
    refreshWhileFocused: Boolean,
): Boolean = if (appliedInput == null || appliedInput.railId != currentInput.railId) {
    hasCachedFlow
} else {
    shouldApplyPagingRefresh(
        appliedInput = appliedInput,
        currentInput = currentInput,
        isFocusNavigated = isFocusNavigated,
        isRailFocused = isRailFocused,
        refreshWhileFocused = refreshWhileFocused,
    )
}

/**
 * Starts with the given input as both current and last completed, and with no refresh active.
 */
fun initialPagingRefreshGenerationState(
    input: PagingRefreshInput,
): PagingRefreshGenerationState =
    PagingRefreshGenerationState(input, null, input)

fun reducePagingRefreshGeneration(
    state: PagingRefreshGenerationState,
    event: PagingRefreshGenerationEvent,
): PagingRefreshGenerationState = when (event) {
    is PagingRefreshGenerationEvent.InputChanged -> {
        // A repeated input keeps any refresh in progress; a new input clears both the active and
        // the completed input.
        if (event.input == state.currentInput) {
            state
        } else {
            state.copy(event.input, null, null)
        }
    }
    is PagingRefreshGenerationEvent.RefreshStarted -> {
        // Start events for an input that is no longer current are ignored.
        if (event.input != state.currentInput) {
            state
        } else {
            state.copy(state.currentInput, event.input, null)
        }
    }
    is PagingRefreshGenerationEvent.LoadStateChanged -> state.reduceLoadState(event)
}

private fun PagingRefreshGenerationState.reduceLoadState(
    event: PagingRefreshGenerationEvent.LoadStateChanged,
): PagingRefreshGenerationState =
    if (event.input != currentInput || event.input != activeRefreshInput) {
        this
    } else {
        when (event.loadState) {
            is LoadState.NotLoading -> copy(currentInput, null, event.input)
            is LoadState.Error -> copy(activeRefreshInput = null)
            LoadState.Loading -> this
        }
    }

suspend fun observeRefreshLoadStates(
    loadStates: Flow<LoadState>,
    currentLoadState: () -> LoadState,
    timeoutMillis: Long,
    onLoadState: (LoadState) -> Unit,
) {
    // Every state, including the terminal one, is forwarded; first() then stops collection at
    // NotLoading or Error.
    val terminalState = withTimeoutOrNull(timeoutMillis) {
        loadStates
            .onEach(onLoadState)
            .first { it is LoadState.NotLoading || it is LoadState.Error }
    }
    // A terminal state is never null, so null here means only that the timeout fired.
    if (terminalState != null) return

    // On timeout, report the current refresh state if it is already terminal.
    val currentState = currentLoadState()
    // If the refresh is still Loading at the timeout, nothing is reported and the reducer keeps
    // that input active.
    if (currentState is LoadState.NotLoading || currentState is LoadState.Error) {
        onLoadState(currentState)
    }
}

private suspend fun LazyPagingItems<ProductModel>.refreshAndTrackGeneration(
    input: PagingRefreshInput,
    onEvent: ((PagingRefreshGenerationEvent) -> Unit)?,
) {
    // Without a callback, refresh() is fired and this returns at once without watching load
    // states.
    if (onEvent == null) {
        refresh()
        return
    }

    // The observer starts before refresh() and tags every load state with the
    // input being refreshed.
    coroutineScope {
        val observer = launch(start = CoroutineStart.UNDISPATCHED) {
            observeRefreshLoadStates(
                // The first value is the state read before refresh() runs, so it is skipped.
                loadStates = snapshotFlow { loadState.refresh }.drop(1),
                currentLoadState = { loadState.refresh },
                timeoutMillis = FAVORITES_REFRESH_OBSERVER_TIMEOUT_MILLIS,
                onLoadState = { loadState ->
                    onEvent(
                        PagingRefreshGenerationEvent.LoadStateChanged(
                            input = input,
                            loadState = loadState,
                        ),
                    )
                },
            )
        }
        // Sent before refresh() so the reducer marks this input active before any tagged load
        // state arrives; otherwise reduceLoadState would drop them.
        onEvent(PagingRefreshGenerationEvent.RefreshStarted(input))
        refresh()
        // Wait until the refresh reaches a terminal state or the observer times out.
        observer.join()
    }
}
