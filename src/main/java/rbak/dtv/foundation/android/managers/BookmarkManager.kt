/*
 * Keeps an in-memory list of the signed-in user's bookmarks in a StateFlow and announces changes
 * through a one-shot event flow. onLoad starts collectors that track sign-in and foreground state
 * and load the list whenever the user is signed in, foregrounded and the Continue Watching rail is
 * enabled. Every write to the list runs under one mutex and is tied to a session generation, a
 * counter raised whenever the observed sign-in state flips. A fetch records the generation before
 * its network call and applies its result only if the generation and sign-in state still match, so
 * data from a previous account is discarded. Sign-out empties the cached list.
 */
package rbak.dtv.foundation.android.managers

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration.Companion.seconds
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.BookmarkInterface
import unnamed.AccountManager
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.AppLifecycleApi
import unnamed.AppLifecycleState
import timber.log.Timber
import unnamed.Bookmark
import unnamed.BookmarksApiClient
import unnamed.ConfigurationRepository
import unnamed.LoggedInState
import unnamed.RailType
import unnamed.VersionCheck

internal const val BOOKMARK_UPDATE_DELAY_MS = 5_000L

class BookmarkManager(
    private val bookmarksAPIClient: BookmarksApiClient,
    private val accountManager: AccountManager,
    private val appConfigManager: AppConfigInterface,
    configurationRepository: ConfigurationRepository,
    private val appLifecycleApi: AppLifecycleApi,
    coroutineDispatcher: CoroutineDispatcher,
) : BookmarkInterface {
    // Dedicated scope for BookmarkManager.
    private val scope =
        CoroutineScope(coroutineDispatcher) + CoroutineName("BookmarkManager")

    /**
     * No replay, so an event emitted while nobody collects is dropped; emit waits for current
     * subscribers to receive it.
     */
    private val _bookmarkEvent = MutableSharedFlow<BookmarkEvent>()
    override val bookmarkEvent = _bookmarkEvent.asSharedFlow()

    /**
     * Starts empty and is replaced whole on each update, never mutated in place.
     */
    private val _bookmarks = MutableStateFlow<PersistentList<Bookmark>>(persistentListOf())
    override val bookmarks = _bookmarks.asStateFlow()

    // Enabled unless the Continue Watching rail requires a newer app version.
    private val isContinueWatchingEnabled: StateFlow<Boolean?> =
        configurationRepository.configFlow
            .map { config ->
                val minAppVersion =
                    config.referenceCollections
                        ?.entries
                        ?.firstOrNull { it.value.type == RailType.CONTINUE_WATCHING }
                        ?.value
                        ?.minVersion
                // True when no Continue Watching rail exists or it has no minimum version;
                // otherwise the app's versionName must satisfy minAppVersion.
                minAppVersion == null ||
                    VersionCheck.matches(appConfigManager.versionName, minAppVersion, null)
            }.stateIn(
                scope,
                SharingStarted.Eagerly,
                null,
            )

    override fun isContinueWatchingEnabled(): StateFlow<Boolean?> = isContinueWatchingEnabled

    // Every async bookmark write captures the authenticated session generation before
    // network work and only applies its result if that exact authenticated session still matches.
    private val bookmarkStateMutex = Mutex()
    /**
     * Raised on each observed sign-in flip and on each LoggedInState emission; compared against
     * the value a fetch captured.
     */
    private val accountSessionGeneration = AtomicLong(0L)
    /**
     * Null until the first reconcile, so the first observation sets the baseline without raising
     * the generation.
     */
    private var observedAuthenticationState: Boolean? = null
    /**
     * Guards onLoad so its collectors are started only once per instance.
     */
    private val onLoadStarted = AtomicBoolean(false)

    /**
     * Returns the current generation when signed in, or null when signed out; the signed-out path
     * also empties the cache through reconcile.
     */
    private suspend fun captureAuthenticatedSession(): Long? =
        bookmarkStateMutex.withLock {
            val authenticated =
                accountManager.isLoggedIn.first()
            reconcileAuthenticationState(authenticated).takeIf { authenticated }
        }

    /**
     * Rechecks under the lock that the user is still signed in and no flip has happened since the
     * generation was captured.
     */
    private suspend fun isAuthenticatedSessionCurrent(sessionGeneration: Long): Boolean =
        bookmarkStateMutex.withLock {
            val authenticated = accountManager.isLoggedIn.first()
            val currentGeneration = reconcileAuthenticationState(authenticated)
            authenticated && currentGeneration == sessionGeneration
        }

    /**
     * Callers must hold bookmarkStateMutex. Example: first call with true keeps generation 0;
     * false then raises it to 1 and clears the list; true again raises it to 2, so a fetch
     * captured at 0 no longer matches.
     */
    private fun reconcileAuthenticationState(isAuthenticated: Boolean): Long {
        val observed = observedAuthenticationState
        val isAuthenticatedChanged = observed != null && observed != isAuthenticated
        if (isAuthenticatedChanged) {
            accountSessionGeneration.incrementAndGet()
        }
        observedAuthenticationState = isAuthenticated
        if (!isAuthenticated) {
            clearCachedBookmarks()
        }
        return accountSessionGeneration.get()
    }

    private fun clearCachedBookmarks() {
        _bookmarks.value = persistentListOf()
    }

    /**
     * Later calls return at once, leaving the existing collectors in place.
     */
    override fun onLoad() {
        if (!onLoadStarted.compareAndSet(false, true)) {
            return
        }

        accountManager.loginState
            .onEach { loginState ->
                if (loginState is LoggedInState) {
                    // Marking the state as signed out means the next true from isLoggedIn counts
                    // as a flip and raises the generation again, so any write in flight is
                    // discarded.
                    bookmarkStateMutex.withLock {
                        accountSessionGeneration.incrementAndGet()
                        observedAuthenticationState = false
                        clearCachedBookmarks()
                    }
                }
            }.launchIn(scope)
        // Keeps the generation and cache in step with sign-in changes even when no fetch is
        // running.
        accountManager.isLoggedIn
            .onEach { isAuthenticated ->
                bookmarkStateMutex.withLock {
                    reconcileAuthenticationState(isAuthenticated)
                }
            }.launchIn(scope)
        // Fetches only on the transition to signed in, foregrounded and rail enabled; collectLatest
        // cancels a running refresh when that turns false.
        scope.launch {
            /**
             * Foreground triggers only load when you are signed in.
             */
            accountManager.isLoggedIn
                .combine(appLifecycleApi.lifecycleState) { isAuthenticated, lifecycleState ->
                    isAuthenticated && lifecycleState == AppLifecycleState.FOREGROUNDED
                }.combine(isContinueWatchingEnabled) { isSignedInAndForeground, isEnabled ->
                    isSignedInAndForeground && isEnabled == true
                }.distinctUntilChanged()
                .collectLatest { shouldFetch ->
                    if (shouldFetch) {
                        // Cancellation is rethrown so collectLatest can stop the old refresh;
                        // other failures are logged and the collector keeps running.
                        try {
                            refreshBookmarks()
                        } catch (cancellation: CancellationException) {
                            throw cancellation
                        } catch (exception: Exception) {
                            Timber.e(exception, "Bookmarks loading error")
                        }
                    }
                }
        }
    }

    /**
     * Returns an empty list when the rail is known to be disabled, null on a failed call, and
     * still fetches while the flag is null.
     */
    override suspend fun getBookmarks(): PersistentList<Bookmark>? {
        try {
            if (isContinueWatchingEnabled.value == false) {
                return persistentListOf()
            }
            // A missing response or bookmark map is treated as an empty list.
            val result =
                bookmarksAPIClient.getAllBookmarks()
                    ?.bookmarks
                    ?.values
                    ?.toPersistentList()
                    ?: persistentListOf()
            Timber.d("getBookmarks - count: ${result.size}")
            return result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "getBookmarks error")
        }
        return null
    }

    /**
     * Unlike getBookmarks, this needs the flag to be exactly true, so it does nothing before the
     * config arrives.
     */
    override suspend fun refreshBookmarks() {
        if (isContinueWatchingEnabled.value != true) {
            return
        }

        // Capturing before the network call is what lets a result from an older session be
        // detected afterwards.
        val fetchGeneration = captureAuthenticatedSession() ?: return
        // A failed fetch keeps the current list and sends no event.
        val res = getBookmarks() ?: return
        val didUpdate =
            bookmarkStateMutex.withLock {
                val authenticated = accountManager.isLoggedIn.first()
                // Reconciling here also applies any sign-in flip missed during the network call
                // before deciding.
                if (fetchGeneration != reconcileAuthenticationState(authenticated) ||
                    !authenticated
                ) {
                    return@withLock false
                }

                _bookmarks.value = res
                true
            }
        if (!didUpdate) {
            return
        }
        // Checked again because the user may sign out between releasing the lock and emitting, and
        // the event should only reach the session that got the data.
        if (!isAuthenticatedSessionCurrent(fetchGeneration)) {
            return
        }

        _bookmarkEvent.emit(BookmarkEvent.Saved)
    }

    /**
     * Runs on the manager's dispatcher; returns null when the rail is disabled or not yet known,
     * or on error.
     */
    override suspend fun getBookmark(productId: String): Bookmark? =
        withContext(scope.coroutineContext) {
            try {
                if (isContinueWatchingEnabled.value != true) {
                    null
                } else {
                    bookmarksAPIClient.getProductBookmark(productId)
                }
            } catch (e: Exception) {
                Timber.e(e, "Error getting bookmark for $productId")
                null
            }
        }

    /**
     * Resolves to the API's success flag; the cached list is emptied only when the server reports
     * success, and every failure path emits Error.
     */
    override suspend fun clearBookmarks() =
        try {
            val success = bookmarksAPIClient.deleteAllBookmarks()
            if (success) {
                clearCachedBookmarks()
                _bookmarkEvent.emit(BookmarkEvent.Cleared)
            } else {
                Timber.d("clearBookmarks: Error removing bookmarks")
                _bookmarkEvent.emit(BookmarkEvent.Error)
            }
            success
        } catch (e: Exception) {
            Timber.e(e, "Error clearing bookmarks")
            _bookmarkEvent.emit(BookmarkEvent.Error)
            false
        }

    override fun updateBookmarks(model: Bookmark) {
        // Only an explicit false skips the update; while the flag is null the refetch still runs.
        if (isContinueWatchingEnabled.value == false) {
            return
        }

        // Starting undispatched runs the session capture in the caller's thread until its first
        // suspension, so the generation reflects the state at call time as closely as possible.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            val fetchGeneration = captureAuthenticatedSession() ?: return@launch
            // Wait before refetching bookmarks.
            delay(5.seconds)
            try {
                // The user may have signed out or switched during the five-second wait.
                if (!isAuthenticatedSessionCurrent(fetchGeneration)) {
                    return@launch
                }

                // The server list is fetched again and the local change is merged into it, so a
                // change the server has not yet reflected still shows.
                val res = getBookmarks() ?: return@launch
                val didUpdate =
                    bookmarkStateMutex.withLock {
                        val authenticated = accountManager.isLoggedIn.first()
                        if (fetchGeneration != reconcileAuthenticationState(authenticated) ||
                            !authenticated
                        ) {
                            return@withLock false
                        }

                        processLocalUpdate(model, res)
                        true
                    }
                if (!didUpdate) {
                    return@launch
                }
                // Repeats the session check so a stale Saved event is not sent to a new session.
                if (isAuthenticatedSessionCurrent(fetchGeneration)) {
                    _bookmarkEvent.emit(BookmarkEvent.Saved)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error updating bookmarks")
            }
        }
    }

    /**
     * Must run under bookmarkStateMutex, as the caller does.
     */
    private fun processLocalUpdate(
        model: Bookmark,
        res: PersistentList<Bookmark>,
    ) {
        // Bookmarks are matched by id; -1 means the server list lacks this one.
        val idx = res.indexOfFirst { it.id == model.id }
        val update =
            when {
                // Example: server [A, B] with B marked deleted gives [A]; a changed B gives [A,
                // B'] in place; a new C gives [A, B, C]; deleting a missing id leaves the list as
                // is.
                model.deleted -> {
                    if (idx != -1) res.removeAt(idx) else res
                }

                idx != -1 -> {
                    res.set(idx, model)
                }

                else -> {
                    res.add(model)
                }
            }
        _bookmarks.value = update
    }
}
