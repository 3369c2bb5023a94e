/*
 * Keeps a user's favorite items in a local store in step with a remote favorites service. Local
 * changes are written to the store first. They are then scheduled as unique WorkManager jobs keyed
 * by item id. A refresh fetches the remote list and replaces the store's contents. It runs on each
 * account event, and whenever the session is present while the app is in the foreground. The
 * store's flow is exposed as state, both as full entries and as plain ids.
 */
package unnamed

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import rbak.dtv.api.android.impl.FavoritesService
import timber.log.Timber

class FavoritesRefresher(
    private val context: Context,
    private val favoritesRepository: FavoritesStore,
    private val session: ConfigRepository,
    private val userState: AccountManagerImpl,
    private val serviceLocator: RetrofitApi,
    dateTimeProvider: DateTimeProvider,
    appLifecycle: AppLifecycle,
    dispatcher: DispatcherProvider
) : FavoritesManager {
    private val workManager by lazy { WorkManager.getInstance(context) }

    val favorites: StateFlow<List<ItemEntry>>

    override val favoritesFlow: StateFlow<List<String>>

    // Emits the id of every favorite that was just added.
    val addedEvents: MutableSharedFlow<String>

    init {
        // SupervisorJob stops one failing collector from cancelling the others; the scope is never
        // cancelled, so the collectors run as long as this object lives.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        userState.events.onEach { refreshFavorites() }.launchIn(scope)
        // Going to the background emits null, so returning to the foreground with the same account
        // passes distinctUntilChanged and triggers a refresh again; filterNotNull drops the
        // background nulls.
        combine(userState.sessionState, appLifecycle.isForeground) { account, foreground ->
            if (foreground) account else null
        }.distinctUntilChanged().filterNotNull().onEach { refreshFavorites() }.launchIn(scope)
        // Eagerly starts collecting at once, so value stays current without subscribers; it is
        // empty until the store first emits.
        favorites = favoritesRepository.favorites.stateIn(scope, SharingStarted.Eagerly, emptyList())
        favoritesFlow = favorites.map { entries -> entries.map { it.itemId } }.stateIn(scope, SharingStarted.Eagerly, emptyList())
        // The buffer lets tryEmit return without suspending; when 16 events already wait for a
        // slow collector, tryEmit returns false and that id is dropped.
        addedEvents = MutableSharedFlow(extraBufferCapacity = 16)
    }

    override suspend fun addFavorite(itemId: String) {
        // Writing locally first makes favorites show the change before the worker runs.
        favoritesRepository.enqueue(itemId, SyncState.UNSYNC)
        enqueueChange(itemId, "ADD")
        addedEvents.tryEmit(itemId)
    }

    fun enqueueChange(itemId: String, action: String) {
        val uid = userState.modelState.value?.userId
        // REPLACE means adding and then quickly removing the same item leaves only the REMOVE job;
        // uid may be null and is passed on as is.
        workManager.enqueueUniqueWork(
            "favorite-$itemId",
            ExistingWorkPolicy.REPLACE,
            WorkRequests.create(0, itemId, action, uid)
        )
    }

    override suspend fun refreshFavorites() {
        // This returns silently when no user or actions service is known.
        val uid = userState.modelState.value?.userId ?: return
        val creds = session.configFlow.first()
        val actionsUrl = creds.actionsServiceUrl ?: return
        val host = SettingsReader.toBaseUrl(actionsUrl)
        try {
            val service = serviceLocator.forBaseUrl(host)
                .create(FavoritesService::class.java)
            val res = service.getFavorites(ApiVersion.V3.value(), creds.namespace, uid)
            favoritesRepository.replaceAll(res.favorites)
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation working; any other failure is only logged
            // and leaves the store unchanged.
            if (e is CancellationException) throw e
            Timber.e(e, "Failed to refresh favorites")
        }
    }

    override suspend fun removeAllFavorites() {
        // Each item goes through removeFavorite, so each gets its own unique job.
        favoritesRepository.getAll().forEach { removeFavorite(it.itemId) }
    }

    override suspend fun removeFavorite(itemId: String) {
        // Ids not in the store return without scheduling any work.
        favoritesRepository.find(itemId) ?: return
        favoritesRepository.markRemoved(itemId)
        enqueueChange(itemId, "REMOVE")
    }
}
