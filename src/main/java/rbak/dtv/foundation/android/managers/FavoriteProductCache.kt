package rbak.dtv.foundation.android.managers

import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import rbak.dtv.api.android.base.APIClientModel
import unnamed.ApiClientModel
import unnamed.DataStoreApi
import timber.log.Timber
import unnamed.ProductModel
import kotlinx.serialization.builtins.ListSerializer

/**
 * Stores favorite products as one list in the data store, keyed by id and tagged with the
 * territory it was written for; every public method holds one mutex so read-modify-write steps
 * never interleave.
 */
class FavoriteProductCache @Inject constructor(
    private val dataStoreApi: DataStoreApi,
    private val apiClientModelProvider: ApiClientModel
) {
    /**
     * Not reentrant, so the Unlocked helpers run only inside a held lock and must never take it
     * again.
     */
    private val mutex = Mutex()
    private val serializer = ListSerializer(ProductModel.serializer())

    suspend fun clear() = mutex.withLock {
        containMutationFailure("clear") { discardStoredProducts() }
    }

    suspend fun put(product: ProductModel) {
        putAll(listOf(product))
    }

    suspend fun putAll(products: Collection<ProductModel>) = mutex.withLock {
        // An empty batch returns before reading or writing the store at all.
        if (products.isEmpty()) return@withLock
        containMutationFailure("write") {
            // Entries with the same id replace earlier ones, e.g. stored {a} plus put of a' and b
            // gives {a', b}; a list stored for another territory reads as empty and is
            // overwritten.
            val current = readUnlocked().toMutableMap()
            products.forEach { current[it.id] = it }
            writeUnlocked(current)
        }
    }

    suspend fun read(): Map<String, ProductModel> = mutex.withLock { readUnlocked() }

    /**
     * Keeps only the cached products whose ids are in [ids].
     */
    suspend fun retain(ids: Set<String>) = mutex.withLock {
        containMutationFailure("prune") {
            val current = readUnlocked()
            // An empty ids set keeps nothing, and writeUnlocked then removes both keys.
            val retained = current.filterKeys { it in ids }
            writeUnlocked(retained)
        }
    }

    // Logs a failed mutation instead of propagating it; cancellation is rethrown.
    private suspend inline fun containMutationFailure(operation: String, mutation: suspend () -> Unit) {
        try {
            mutation()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to $operation favorite product cache")
        }
    }

    private suspend fun readUnlocked(): Map<String, ProductModel> = try {
        // If the stored list repeats an id, associateBy keeps the last one.
        val products = dataStoreApi.readList(SECTION, KEY_PRODUCTS, serializer)?.associateBy { it.id } ?: emptyMap()
        // Products cached for another territory are treated as absent.
        if (readTerritory() == getCurrentTerritory()) {
            products
        } else {
            emptyMap()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e, "Failed to read favorite product cache")
        // Any read or decode failure looks like an empty cache, so the next put replaces the
        // unreadable list.
        emptyMap()
    }

    private suspend fun writeUnlocked(products: Map<String, ProductModel>) {
        // An empty map removes the keys instead of storing an empty list, so the territory tag
        // goes too.
        if (products.isEmpty()) {
            discardStoredProducts()
            return
        }
        dataStoreApi.writeList(SECTION, KEY_PRODUCTS, products.values.toList(), serializer)
        // Tags the list with the territory at write time, which every read compares against.
        dataStoreApi.writeValue(SECTION, KEY_TERRITORY, getCurrentTerritory())
    }

    /**
     * A missing key reads as "", which never matches, since a current territory always contains
     * "|".
     */
    private suspend fun readTerritory(): String =
        dataStoreApi.readValue(SECTION, KEY_TERRITORY, "", String::class).orEmpty()

    private suspend fun discardStoredProducts() {
        dataStoreApi.remove(SECTION, KEY_PRODUCTS)
        dataStoreApi.remove(SECTION, KEY_TERRITORY)
    }

    private fun getCurrentTerritory(): String {
        val clientModel: APIClientModel = apiClientModelProvider.snapshot()
        // Lowercased country code and locale joined by "|", e.g. "DE" and "de-AT" give "de|de-at",
        // so case alone never hides the cache.
        return "${clientModel.countryCode.lowercase()}|${clientModel.locale.lowercase()}"
    }

    companion object {
        private const val SECTION = "favoriteProductCardCache"
        private const val KEY_PRODUCTS = "products"
        private const val KEY_TERRITORY = "territory"
    }
}
