package rbak.dtv.foundation.android.impl.referencecollections

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.repository.referencecollections.FavoriteActionQueueRepository
import rbak.dtv.foundation.android.repository.referencecollections.FavoritesRepository
import unnamed.AccountManager
import unnamed.AppLog
import unnamed.FavoritesApiClient
import unnamed.PlayerUiModelList
import unnamed.ReferenceCollectionType.FAVORITES
import unnamed.VersionCheck

/**
 * Manages the favorites state and actions.
 *
 * Handles adding, removing, and toggling favorites that can be performed immediately
 * or queued if the user needs to log in first.
 *
 * @param actionAPIClient Handles API communication for adding/removing favorites.
 * @param accountManager Provides user login state changes.
 * @param appConfigManager Provides app version and configuration.
 * @param cache Provides favorites configuration settings.
 * @param favoriteActionQueueRepository Stores actions requested when the user is not signed in.
 * @param coroutineDispatcher Coroutine dispatcher for the management.
 */
internal class FavoritesManager(
    private val actionAPIClient: FavoritesApiClient,
    private val accountManager: AccountManager,
    private val appConfigManager: AppConfigInterface,
    private val cache: CacheInterface,
    private val favoriteActionQueueRepository: FavoriteActionQueueRepository,
    coroutineDispatcher: CoroutineDispatcher,
) : FavoritesRepository {
    private val scope = CoroutineScope(coroutineDispatcher) + CoroutineName("FavoritesManager")

    /**
     * No replay or buffer is set, so an event emitted with no collector is dropped, and emit
     * suspends until every current collector has taken it. A slow collector therefore delays
     * action processing.
     */
    private val _favoriteEvent = MutableSharedFlow<FavoriteEvent>()
    override val favoriteEvent = _favoriteEvent.asSharedFlow()

    private val _favorites = MutableStateFlow<PlayerUiModelList>(emptyList())
    override val favorites = _favorites.asStateFlow()

    private val _shouldNavigateToLogin = MutableSharedFlow<Boolean>()
    override val shouldNavigateToLogin = _shouldNavigateToLogin.asSharedFlow()

    /**
     * Null means the config has not been read yet; it is set once, to true or false, by
     * loadFavoritesConfig.
     */
    private val _isFavoritesEnabled = MutableStateFlow<Boolean?>(null)
    override val isFavoritesEnabled = _isFavoritesEnabled.asStateFlow()

    private fun clearCachedFavorites() {
        _favorites.value = emptyList()
        favoriteActionQueueRepository.clear()
    }

    override fun onLoad() {
        scope.launch {
            loadFavoritesConfig()

            // The login state flow emits only when the state changes, including the first value,
            // so each branch runs once per change. A logout clears the queue once, so actions
            // queued while logged out survive until the next login.
            accountManager.loggedIn
                .flatMapLatest { isLoggedIn ->
                    if (isLoggedIn) {
                        // The refresh runs before any queued action is collected, so the
                        // contains() checks in processToggle and processAddIfNotExists see server
                        // state. An exception here is outside runCatching: it reaches catch and
                        // ends this collection.
                        favoriteActionQueueRepository.getActions().onStart {
                            refreshFavorites()
                        }
                    } else {
                        clearCachedFavorites()
                        emptyFlow()
                    }
                }
                .map { action ->
                    runCatching {
                        when (action) {
                            is FavoriteAction.Toggle -> processToggle(action.id)
                            is FavoriteAction.AddIfNeeded -> processAddIfNotExists(action.id)
                        }
                    }
                }
                .onEach {
                    it.getOrNull()?.let { event ->
                        _favoriteEvent.emit(event)
                    }

                    it.exceptionOrNull()?.let { exception ->
                        AppLog.e(exception, "Favorites processing error")
                        // notify caller of error
                        _favoriteEvent.emit(FavoriteEvent.Error)
                    }
                }
                .catch { e ->
                    AppLog.e(e, "Favorites action error and stop processing")
                    // notify caller of error
                    _favoriteEvent.emit(FavoriteEvent.Error)
                }
                .collect()
        }
    }

    // Read the config to determine if the favorites feature is enabled

    private suspend fun loadFavoritesConfig() {
        val configuration = cache.configuration()
        val matchingCollection = configuration?.collections?.values
            ?.firstOrNull { it.collection == FAVORITES }

        val minAppVersion = matchingCollection?.minVersion
        // A missing configuration, missing favorites collection, or missing minVersion all leave
        // the feature disabled.
        val conditionsMet = if (minAppVersion != null &&
            VersionCheck.matches(
                appVersion = appConfigManager.versionName,
                minVersion = minAppVersion,
                maxVersion = null,
            )
        ) {
            true
        } else {
            AppLog.d("Reference collection conditions not met for app version: " +
                "${appConfigManager.versionName}, required: $minAppVersion")
            false
        }

        // Only the first completed load sets the value; later onLoad calls keep it.
        _isFavoritesEnabled.compareAndSet(null, conditionsMet)
    }

    override fun clearFavorites() {
        scope.launch {
            try {
                // Only remove if logged in
                if (!accountManager.loggedIn.first()) return@launch

                AppLog.d("removeFavorites - attempting to remove all")

                // Removals run one after another. With an empty list, all() is true, so the cache
                // is still cleared and Removed("all") is emitted.
                val results = _favorites.value.map { id ->
                    actionAPIClient.removeFavorite(id)
                }

                // If any removal returns false, nothing is cleared locally, even for ids already
                // removed on the server.
                if (results.all { it }) { // All must return 'true'
                    // This also empties the pending action queue.
                    clearCachedFavorites()
                    _favoriteEvent.emit(FavoriteEvent.Removed("all"))
                }
            } catch (e: Exception) {
                AppLog.e("removeFavorites - error: $e")
            }
        }
    }

    // region Favorite Actions
    override fun toggleFavorite(id: String) {
        scope.launch {
            // A logged-in toggle may add or remove. A logged-out request is queued as AddIfNeeded,
            // so after login it never removes an existing favorite.
            if (accountManager.loggedIn.first()) {
                favoriteActionQueueRepository.addToQueue(FavoriteAction.Toggle(id))
                AppLog.d("Enqueued toggle for id: $id")
            } else {
                // Queue pending action and signal UI to show login
                favoriteActionQueueRepository.addToQueue(FavoriteAction.AddIfNeeded(id))
                _shouldNavigateToLogin.emit(true)
                AppLog.d("Enqueued pending action for id: $id")
            }
        }
    }

    override fun cancelPendingFavoriteAction() {
        AppLog.d("Cancelling pending favorite action, user dismissed login dialog")
        // This empties the whole queue, not only the most recent action.
        favoriteActionQueueRepository.clear()
        scope.launch { _shouldNavigateToLogin.emit(false) }
    }

    /**
     * Toggles a favorite for the given [id].
     * If the favorite exists, it will be removed; if not, it will be added.
     *
     * @param id The unique identifier of the favorite.
     * @return A [FavoriteEvent] indicating the result of the operation.
     */
    private suspend fun processToggle(id: String): FavoriteEvent {
        // This decision uses the cached list, which is refreshed at login and after each
        // successful change.
        val isFav = _favorites.value.contains(id)
        if (isFav) {
            AppLog.d("Toggle: Remove favorite id=$id")
            val success = actionAPIClient.removeFavorite(id)
            return if (success) {
                refreshFavorites()
                FavoriteEvent.Removed(id)
            } else {
                FavoriteEvent.Error
            }
        }

        AppLog.d("Toggle: Add favorite id=$id")
        val success = actionAPIClient.addFavorite(id)
        return if (success) {
            refreshFavorites()
            FavoriteEvent.Added(id)
        } else {
            FavoriteEvent.Error
        }
    }

    /**
     * Adds a favorite if it does not already exist.
     * If the favorite exists, the operation is skipped.
     *
     * @param id The unique identifier of the favorite.
     * @return A [FavoriteEvent] indicating the result of the operation.
     */
    private suspend fun processAddIfNotExists(id: String): FavoriteEvent {
        if (_favorites.value.contains(id)) {
            AppLog.d("Skipping pending add favorite, already exists: $id")
            return FavoriteEvent.PreviouslyAdded
        }

        AppLog.d("Processing pending: Add favorite: $id")
        val success = actionAPIClient.addFavorite(id)
        return if (success) {
            refreshFavorites()
            FavoriteEvent.Added(id)
        } else {
            FavoriteEvent.Error
        }
    }

    /**
     * Refreshes the cached favorites and logs the updated state.
     */
    private suspend fun refreshFavorites() {
        val response = actionAPIClient.fetchFavorites()
        // A null response or null ids becomes an empty list, which replaces the cached favorites.
        val favIds = response?.ids?.toList().orEmpty()
        _favorites.value = favIds
        AppLog.d("refreshFavorites: count: ${favIds.size}, favIds: $favIds")
    }
    // endregion
}
