/*
 * Drives a search screen: it loads browse rails for the given screen on creation, turns typed
 * queries into debounced suggestion requests, and runs full searches when a query is submitted or
 * a suggestion is clicked, publishing each through its own StateFlow. The query StateFlow feeds a
 * debounce pipeline, started in init, that calls performSearchSuggestionsRequest.
 * performSearchRequest and resetResults cancel the running jobs before changing state. A
 * saved-state flag marks a query that came from a suggestion click so it gets no new suggestions,
 * and the next query change clears it. Favorites, navigation and message events are passed through
 * from the favorites delegate.
 */
@file:JvmName("SearchViewModelKt")

package rbak.dtv.foundation.android.screens.search

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchQueryInterface
import rbak.dtv.foundation.android.base.BaseViewModel
import rbak.dtv.foundation.android.base.ViewState
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesUiDelegate
import unnamed.FlowState
import unnamed.SearchRailModel
import unnamed.SearchRepository
import unnamed.GetSearchSuggestionsUseCase
import androidx.lifecycle.SavedStateHandle
import timber.log.Timber
import unnamed.ProductModel
import unnamed.SearchParams
import unnamed.SearchSuggestionsResult

/**
 * Needs FlowPreview opt-in because setupSearchSuggestions uses debounce and flatMapLatest.
 */
@OptIn(FlowPreview::class)
class SearchViewModel @AssistedInject constructor(
    @Assisted private val screen: ScreenData,
    private val screenDataManager: ScreenDataInterface,
    private val searchRepository: SearchRepository,
    private val getSearchSuggestionsUseCase: GetSearchSuggestionsUseCase,
    private val savedStateHandle: SavedStateHandle,
    vskSearchQueryInterface: VskSearchQueryInterface,
    private val favoritesDelegate: FavoritesUiDelegate
) : BaseViewModel() {

    private val _channels = MutableStateFlow(ChannelsViewState())
    val channels: StateFlow<ChannelsViewState> = _channels.asStateFlow()

    private val _searchResults = MutableStateFlow(SearchViewState())
    val searchResults: StateFlow<SearchViewState> = _searchResults.asStateFlow()

    private val _searchSuggestions =
        MutableStateFlow(SearchSuggestionsViewState())
    val searchSuggestions: StateFlow<SearchSuggestionsViewState> =
        _searchSuggestions.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _isTyping = MutableStateFlow(false)
    val isTyping: StateFlow<Boolean> = _isTyping.asStateFlow()

    /**
     * Reset to null on every query change; nothing else in this class writes it.
     */
    val selectedSearchType = mutableStateOf<FlowState?>(null)

    /**
     * Each job is cancelled before its replacement is launched, so only the latest request of each
     * kind keeps running.
     */
    private var searchJob: Job? = null
    private var searchSuggestionsJob: Job? = null
    val searchQueryFlow: SharedFlow<String> = vskSearchQueryInterface.searchQuery
    /**
     * Set by each onSearchQueryChanged call. When true, suggestions request every FlowState entry,
     * and a direct search may be skipped while suggestions are shown.
     */
    private var fullSearchMode: Boolean = false


    /**
     * Also empties the search results and the typing flag, not just the suggestions.
     */
    private fun clearSearchSuggestions() {
        searchSuggestionsJob?.cancel()
        _searchSuggestions.value = SearchSuggestionsViewState()
        _searchResults.value = SearchViewState()
        _isTyping.value = false
    }

    /**
     * Holds an empty list until the delegate emits. The upstream is collected only while the UI
     * subscribes.
     */
    val favorites = favoritesDelegate.favoriteIds
        .map { it.toPersistentList() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), persistentListOf())

    /**
     * Asks the delegate once, on first collection, and reads false until that answer arrives.
     */
    val isFavoritesEnabled: StateFlow<Boolean> =
        flow { emit(favoritesDelegate.isFavoritesEnabled()) }
            .stateIn(viewModelScope, SharingStarted.Lazily, false)

    val navigationEvents = favoritesDelegate.navigationEvents
    val messageEvents = favoritesDelegate.messageEvents


    // Kept in the saved state so a query set from a suggestion click does not trigger new suggestions
    private var searchFromSuggestionClick: Boolean
        get() {
            // Reads false when the key is absent. Storing the flag in SavedStateHandle keeps it
            // across saved-state restoration.
            return savedStateHandle.get<Boolean>(SAVED_STATE_KEY) ?: false
        }
        set(value) {
            savedStateHandle[SAVED_STATE_KEY] = value
        }

    /**
     * The suggestion pipeline starts collecting before the browse load is launched.
     */
    init {
        setupSearchSuggestions()
        loadBrowseData()
    }

    fun handleSearchResults(result: List<SearchRailModel>) {
        // Drops late results once the scope is cancelled, for example after onCleared.
        if (!viewModelScope.isActive) return
        _searchResults.value = searchResults.value.copy(
            isLoading = false,
            results = result.toPersistentList()
        )
        setViewState(ViewState.Loaded)
    }

    fun handleSearchSuggestions(result: SearchSuggestionsResult) {
        if (!viewModelScope.isActive) return
        _searchSuggestions.value = searchSuggestions.value.copy(
            isLoading = false,
            searchSuggestions = result.suggestions
        )
        setViewState(ViewState.Loaded)
    }


    private fun loadBrowseData() {
        viewModelScope.launch {
            try {
                // Setting a fresh loading state also replaces any earlier error or results.
                _channels.value = ChannelsViewState(isLoading = true)
                val results = screenDataManager.getPlayground(screen)
                _channels.value = _channels.value.copy(
                    isLoading = false,
                    results = results.toPersistentList()
                )
                setViewState(ViewState.Loaded)
            } catch (e: Exception) {
                Timber.e(e, "Error loading browse data")
                _channels.value =
                    _channels.value.copy(isLoading = false, error = SearchError)
                setViewState(ViewState.Error())
            }
        }
    }

    /**
     * Updates the query that the debounce pipeline in setupSearchSuggestions observes. A
     * suggestion click sets the query directly rather than through this method.
     */
    fun onSearchQueryChanged(query: String, fullSearch: Boolean = false) {
        Timber.d("Search query: $query")
        _searchQuery.value = query
        _isTyping.value = query.isNotEmpty()
        selectedSearchType.value = null
        fullSearchMode = fullSearch
        // This later write replaces the one above. If the suggestion-click flag is set, typing
        // "cat" leaves isTyping false, and the next line then clears the flag.
        _isTyping.value = query.isNotEmpty() && searchFromSuggestionClick.not()
        if (searchFromSuggestionClick) searchFromSuggestionClick = false
        // An empty query clears the query, suggestions, results and running jobs through
        // resetResults.
        if (query.isEmpty()) {
            resetResults()
        }
    }

    /**
     * Launches the request and returns without waiting for it. Cancelling the pipeline's inner
     * flow therefore does not stop it; only searchSuggestionsJob?.cancel() does.
     */
    suspend fun performSearchSuggestionsRequest(query: String) {
        if (query.isEmpty() || searchFromSuggestionClick) {
            Timber.d("Skipping suggestions: query.isEmpty=${query.isEmpty()}, searchFromSuggestionClick=$searchFromSuggestionClick")
            clearSearchSuggestions()
            return
        }
        Timber.d("Fetching search suggestions for: \"$query\"")
        _isTyping.value = false
        _searchSuggestions.value = _searchSuggestions.value.copy(isLoading = true)
        _searchResults.value = SearchViewState()
        val selectedType =
            if (fullSearchMode) FlowState.entries else listOf(FlowState.TOP_RESULTS)
        searchSuggestionsJob?.cancel()
        searchSuggestionsJob = viewModelScope.launch {
            flow {
                val result = getSearchSuggestionsUseCase(
                    SearchParams(
                        limit = 4,
                        query = query,
                        selectedFlow = selectedType
                    )
                )
                emit(result)
            }.flowOn(Dispatchers.IO)
                .onEach { results ->
                    handleSearchSuggestions(results)
                }
                .catch {
                    Timber.e("Failed to fetch search suggestions for query: $query")
                    _searchSuggestions.value =
                        _searchSuggestions.value.copy(
                            isLoading = false,
                            error = SearchError,
                        )
                }
                .collect()
        }
    }

    /**
     * A 500 ms debounce means typing "c", "ca", "cat" quickly sends only "cat".
     * distinctUntilChanged compares the untrimmed text, and the filter reads the suggestion-click
     * flag when the debounced value arrives. flowOn(IO) covers only the operators above it.
     */
    private fun setupSearchSuggestions() {
        _searchQuery
            .debounce(DEFAULT_SEARCH_DEBOUNCE)
            .distinctUntilChanged()
            .filter { it.isNotEmpty() && searchFromSuggestionClick.not() }
            .flowOn(Dispatchers.IO)
            .flatMapLatest { query ->
                Timber.d("Running suggestion request for query: \"$query\"")
                flow {
                    // Trimming turns "  cat " into "cat". An all-space query trims to empty, so
                    // the request clears the suggestions instead.
                    performSearchSuggestionsRequest(query.trim())
                    emit(Unit)
                }.flowOn(Dispatchers.Main.immediate)
                    .catch { throwable ->
                        if (throwable is CancellationException) {
                            Timber.d("Search suggestion flow cancelled: $throwable")
                        } else {
                            Timber.e(throwable, "Search suggestion error")
                        }
                    }
            }
            .launchIn(viewModelScope)
    }


    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled anyway; cancelling here stops both jobs explicitly.
        searchJob?.cancel()
        searchSuggestionsJob?.cancel()
    }

    fun onClickFavorite(id: String) {
        viewModelScope.launch { favoritesDelegate.toggleFavorite(id) }
    }

    fun onClickFavorite(product: ProductModel) {
        viewModelScope.launch { favoritesDelegate.toggleFavorite(product) }
    }

    /**
     * The flag is set before the query so the debounce filter drops this query. Because the flag
     * is set, performSearchRequest does not take its full-search early return.
     */
    fun onClickSuggestion(query: String) {
        viewModelScope.launch {
            searchFromSuggestionClick = true
            _searchQuery.value = query
            performSearchRequest(query = query)
        }
    }


    /**
     * An empty query resets everything instead of searching.
     */
    fun performSearchRequest(query: String) {
        if (query.isEmpty()) {
            resetResults()
            return
        }
        // In full search mode, shown suggestions take precedence over a direct search
        if (searchFromSuggestionClick.not() && fullSearchMode && !_searchSuggestions.value.isLoading) {
            if (!_searchSuggestions.value.searchSuggestions.isNullOrEmpty()) {
                return
            }
        }
        // Clears the suggestions, and their job, before showing the results loading state.
        clearSearchSuggestions()
        _isTyping.value = false
        _searchResults.value = _searchResults.value.copy(isLoading = true)
        Timber.d("Performing search request for: $query")
        searchSuggestionsJob?.cancel()
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            flow {
                // Requests up to 6 results with no flow filter, unlike the 4-item suggestion
                // request.
                emit(
                    searchRepository.search(
                        SearchParams(limit = 6, query = query, selectedFlow = null)
                    )
                )
            }.flowOn(Dispatchers.IO)
                .onEach { results ->
                    handleSearchResults(results)
                }
                .catch {
                    Timber.e("Failed to fetch search results for query: $query")
                    _searchResults.value =
                        _searchResults.value.copy(
                            isLoading = false,
                            error = SearchError,
                        )
                    // Unlike a suggestion failure, a search failure also puts the screen into the
                    // error view state.
                    setViewState(ViewState.Error())
                }
                .collect()
        }
    }

    fun resetResults() {
        Timber.d("Clearing search results")
        searchJob?.cancel()
        searchSuggestionsJob?.cancel()
        // Emptying the query is dropped by the pipeline's non-empty filter, so it does not start a
        // suggestion request.
        _searchQuery.value = ""
        _searchSuggestions.value = SearchSuggestionsViewState()
        _searchResults.value = SearchViewState()
        _isTyping.value = false
        setViewState(ViewState.Loaded)
    }

    /**
     * Reloads the browse data while it has no channel results; otherwise it repeats the search for
     * the current query. An empty query resets the screen through performSearchRequest.
     */
    fun retry() {
        if (_channels.value.results.isEmpty()) {
            loadBrowseData()
        } else {
            performSearchRequest(_searchQuery.value)
        }
    }

    /**
     * The screen is supplied when the view model is created; Dagger injects the other
     * dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(screen: ScreenData): SearchViewModel
    }
}

/**
 * Key under which the suggestion-click flag is stored in SavedStateHandle.
 */
private const val SAVED_STATE_KEY = "searchFromSuggestionClick"

/**
 * Debounce delay in milliseconds for typed queries before suggestions are requested.
 */
private const val DEFAULT_SEARCH_DEBOUNCE = 500L
