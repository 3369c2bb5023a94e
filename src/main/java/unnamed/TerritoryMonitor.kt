/*
 * Keeps the current territory in a state flow, updating it from each incoming session and
 * publishing old-to-new pairs when it changes. Revalidation requests are buffered, collapsed by a
 * two-second debounce and turned into refresh calls on the territory API, skipped when a session
 * was confirmed within five seconds unless the network changed. A mutex guards the confirmation
 * time and the territory's read-modify-write, so a cached session applied by
 * awaitConfirmedTerritory never overwrites a confirmed one. An app-launch revalidation is
 * requested once the request stream has a subscriber.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Holds the current [Territory] derived from confirmed sessions, broadcasts changes of it and
 * revalidates it on request.
 */
@OptIn(FlowPreview::class)
class TerritoryMonitor(
    private val territoryApi: TerritoryApi,
    sessions: SharedFlow<SessionResponseModel>,
    initialTerritory: Territory,
    /** Time source used to stamp confirmations. */
    private val clock: () -> Long,
    /** Drops pooled connections after a network change. */
    private val connectionPool: ConnectionEvictor,
    scope: CoroutineScope,
) : TerritoryRepository {
    /**
     * Written only while revalidationMutex is held.
     */
    private val _territory = MutableStateFlow(initialTerritory)

    override val territoryStateFlow: StateFlow<Territory> = _territory.asStateFlow()

    /**
     * A replay of 1 gives a late collector the most recent change; the extra buffer lets up to
     * eight more changes queue before emit waits on a slow collector.
     */
    private val territoryEvents = MutableSharedFlow<Pair<Territory, Territory>>(
        replay = 1,
        extraBufferCapacity = 8,
    )

    /**
     * With no replay, a request emitted while nothing collects is lost; tryEmit also drops it when
     * 16 requests already wait on a slow collector.
     */
    private val revalidations = MutableSharedFlow<RevalidationReason>(extraBufferCapacity = 16)

    override val territoryEventsFlow: SharedFlow<Pair<Territory, Territory>> = territoryEvents.asSharedFlow()

    /**
     * Time of the last confirmed session; null while the territory is unconfirmed.
     * Guarded by [revalidationMutex].
     */
    private var lastConfirmedAt: Long? = null

    private val revalidationMutex = Mutex()
    private val networkChanged = AtomicBoolean(false)

    init {
        scope.launch {
            // Waiting for a subscriber keeps the launch request from being lost before the
            // debounce collector starts.
            revalidations.subscriptionCount.first { it > 0 }
            requestRevalidation(RevalidationReason.APP_LAUNCH)
        }

        sessions.onEach(::onConfirmed).launchIn(scope)

        // Requests arriving within two seconds collapse into one revalidation.
        revalidations.debounce(2_000L).onEach(::revalidateNow).launchIn(scope)
    }

    private suspend fun revalidateNow(reason: RevalidationReason) {
        // getAndSet clears the flag as it reads it, so one network change causes one pool eviction
        // and a refresh that ignores freshness.
        if (networkChanged.getAndSet(false)) {
            try {
                connectionPool()
            } catch (expected: Exception) {
                Timber.w(expected, "Dropping pooled connections failed")
            }
        } else if (isTerritoryFresh()) {
            return
        }
        try {
            territoryApi.refresh()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (expected: Exception) {
            Timber.w(expected, "Territory revalidation failed: $reason")
        }
    }

    private suspend fun isTerritoryFresh(): Boolean {
        // Null means no session has been confirmed yet, which always counts as stale.
        val confirmedAt = revalidationMutex.withLock { lastConfirmedAt } ?: return false
        // Example: confirmed at 10_000 and clock at 14_999 gives 4_999, still fresh; at 15_000 the
        // refresh runs.
        return clock() - confirmedAt < 5_000L
    }

    private suspend fun onConfirmed(session: SessionResponseModel) {
        // Stamping, reading and replacing the territory in one lock keeps awaitConfirmedTerritory
        // from interleaving with it.
        val change = revalidationMutex.withLock {
            lastConfirmedAt = clock()
            val previousTerritory = _territory.value
            val newTerritory = unnamed.toTerritory(session, previousTerritory)
            _territory.value = newTerritory
            // Equal territories produce no event, so repeated identical sessions stay silent.
            if (previousTerritory != newTerritory) {
                previousTerritory to newTerritory
            } else {
                null
            }
        }
        // Emit outside the lock so collectors never run while it is held.
        change?.let {
            Timber.i("territory_changed from=${it.first} to=${it.second}")
            territoryEvents.emit(it)
        }
    }

    override fun requestRevalidation(reason: RevalidationReason) {
        // The flag outlives debounce, which keeps only the last reason of a burst, so a NETWORK
        // request followed by another reason still evicts connections.
        if (reason == RevalidationReason.NETWORK) {
            networkChanged.set(true)
        }
        revalidations.tryEmit(reason)
    }

    /** Applies the cached session's territory unless a confirmed session has already arrived. */
    override suspend fun awaitConfirmedTerritory() {
        // Takes only the first cached value; an empty cache returns without touching the
        // territory.
        val session = territoryApi.cachedSession.firstOrNull() ?: return
        revalidationMutex.withLock {
            // A confirmed session has already been applied, so the cached one must not replace it.
            if (lastConfirmedAt != null) {
                return
            }
            _territory.value = unnamed.toTerritory(session, _territory.value)
        }
    }
}
