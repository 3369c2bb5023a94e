package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** Where a stored favorite stands with the actions service. */
enum class SyncState {
    /** Added on this device; the add is not sent yet. */
    UNSYNC,

    /** The same on this device and on the service. */
    SYNCED,

    /** Removed on this device; the removal is not sent yet. */
    PENDING_REMOVAL,
}

/** The sync state under the name the favorite sync worker gives it. */
typealias EntryState = SyncState

/** One favorite kept on the device. */
@Serializable
data class ItemEntry(val itemId: String, val state: SyncState)

/**
 * The user's favorites kept on the device (newest first), each with its [SyncState]: changes are
 * written here first and sent to the actions service afterwards (FavoriteSyncWorker). Every store
 * over the same [DataStoreApi] sees the same list.
 */
class FavoritesStore(private val keyValueStore: DataStoreApi) {
    private val entries: Flow<List<ItemEntry>> = keyValueStore.listFlow(SECTION, KEY, serializer).map { it.orEmpty() }

    /** The favorites, without those removed on this device. */
    val favorites: Flow<List<ItemEntry>> = entries.map { list -> list.filter { it.state != SyncState.PENDING_REMOVAL } }

    /** Stores [itemId] as the newest favorite, in [state]. */
    suspend fun enqueue(itemId: String, state: SyncState) = update { list ->
        listOf(ItemEntry(itemId, state)) + list.filter { it.itemId != itemId }
    }

    suspend fun find(itemId: String): ItemEntry? = entries.first().firstOrNull { it.itemId == itemId }

    /** The favorites, without those removed on this device. */
    suspend fun getAll(): List<ItemEntry> = favorites.first()

    suspend fun markRemoved(itemId: String) = setState(itemId, SyncState.PENDING_REMOVAL)

    suspend fun markSynced(itemId: String) = setState(itemId, SyncState.SYNCED)

    suspend fun removeEntry(itemId: String) = update { list -> list.filter { it.itemId != itemId } }

    suspend fun currentState(itemId: String): SyncState? = find(itemId)?.state

    /**
     * Takes the service's list as the synced favorites. Changes not sent yet stay: unsent adds
     * before the service's favorites, unsent removals as they are.
     */
    suspend fun replaceAll(items: List<FavoriteItemModel>) = update { list ->
        val pending = list.filter { it.state != SyncState.SYNCED }
        val pendingIds = pending.map { it.itemId }.toSet()
        pending.filter { it.state == SyncState.UNSYNC } +
            items.map { it.productId }.distinct().filter { it !in pendingIds }.map { ItemEntry(it, SyncState.SYNCED) } +
            pending.filter { it.state == SyncState.PENDING_REMOVAL }
    }

    private suspend fun setState(itemId: String, state: SyncState) = update { list ->
        list.map { if (it.itemId == itemId) it.copy(state = state) else it }
    }

    private suspend fun update(change: (List<ItemEntry>) -> List<ItemEntry>) =
        keyValueStore.updateList(SECTION, KEY, serializer, change)

    private companion object {
        const val SECTION = "favorites"
        const val KEY = "entries"
        val serializer = ListSerializer(ItemEntry.serializer())
    }
}

/** The favorites store under the name the favorite sync worker gives it. */
typealias FormatHolder = FavoritesStore
