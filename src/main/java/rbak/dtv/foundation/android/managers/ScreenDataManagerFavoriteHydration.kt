/*
 * Fetches missing favorite products batch by batch, with a shared semaphore capping concurrent
 * lookups. Each batch is then stored in the cache and the model flow under a mutex, and cached
 * screens are reconciled. A batch is dropped if the favorite ids or the generation changed while
 * it was being fetched.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import unnamed.ProductModel

internal suspend fun ScreenDataManager.fetchFavoriteProductLimited(productId: String): ProductModel? {
    // The permit is acquired before the try, so release runs only after a successful acquire, even
    // if the fetch throws.
    favoriteProductLookupSemaphore.acquire()
    return try {
        fetchFavoriteProduct(productId)
    } finally {
        favoriteProductLookupSemaphore.release()
    }
}

internal suspend fun ScreenDataManager.restartFavoriteProductHydration(missingIds: List<String>, favoriteIds: List<String>, generation: Long) {
    // Missing products are fetched concurrently in batches of four.
    for (batch in missingIds.chunked(4)) {
        val fetchedProducts = coroutineScope {
            batch.map { favoriteId ->
                async { fetchFavoriteProductLimited(favoriteId) }
            }
        }.awaitAll().filterNotNull()

        var fetchedProductsToReconcile: List<ProductModel> = emptyList()
        favoriteProductStateMutex.withLock {
            // A newer favorites list or generation makes this batch stale, so nothing is stored.
            if (!isCurrentFavoriteState(favoriteIds, generation)) return@withLock
            // Products unfavorited during the fetch are dropped.
            fetchedProductsToReconcile = fetchedProducts.filter { p -> p.id in latestFavoriteIds.value }
            favoriteProductCache.putAll(fetchedProductsToReconcile)
            favoriteProductModels.update { cached -> cached + fetchedProductsToReconcile.associateBy { it.id } }
        }
        // Reconciliation runs outside the lock and is skipped when nothing was stored.
        if (fetchedProductsToReconcile.isNotEmpty() && isCurrentFavoriteState(favoriteIds, generation)) {
            reconcileFavoritesIntoCachedScreens(latestFavoriteIds.value, generation)
        }
    }
}
