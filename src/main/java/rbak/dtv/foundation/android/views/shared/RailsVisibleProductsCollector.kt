/*
 * Turns snapshots of loaded products into impression events for products that newly appear in each
 * non-header rail. The caller owns the per-rail map of products already seen and the `Ref` holding
 * the last refresh key, so this history carries over from one emission to the next and only
 * differences get tracked. A new refresh key wipes the history, so every loaded product is
 * reported again. Rails no longer in the current list lose their history.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import unnamed.EventParams
import unnamed.ModuleTracker
import unnamed.ProductModel
import unnamed.Rail

internal class RailsVisibleProductsCollector(
        private val previousRefreshKey: Ref.ObjectRef<Int?>,
        private val previousVisibleByRailId: MutableMap<String, Set<ProductModel>>,
        private val currentNonHeaderRails: State<List<Rail>>,
        private val moduleTracker: ModuleTracker,
        private val hasHeaders: Boolean,
) : FlowCollector<VisibleProductsSnapshot> {
    override suspend fun emit(snapshot: VisibleProductsSnapshot) {
        val lastRefreshKey = previousRefreshKey.element
        // History is cleared only when an earlier key exists and differs; on the first snapshot
        // the key is just recorded.
        if (lastRefreshKey != null && lastRefreshKey != snapshot.refreshKey) {
            previousVisibleByRailId.clear()
        }
        previousRefreshKey.element = snapshot.refreshKey

        val loadedProducts = snapshot.products
        val rails = currentNonHeaderRails.value
        rails.forEachIndexed { railIndex, rail ->
            val railId = rail.id
            val items = rail.items()
            // Keeps only rail items present in the snapshot; the set drops duplicates.
            val loadedRailProducts = items
                .filter(loadedProducts::contains)
                .toSet()
            val previousForRail = previousVisibleByRailId[railId] ?: emptySet()

            // Example: previous {A, B} and loaded {B, C} give {C}; A leaving sends nothing.
            val newProducts = loadedRailProducts - previousForRail
            if (newProducts.isNotEmpty()) {
                // A rail with no stored products sends all its new products in one `trackAll`
                // batch, otherwise each goes through `track`; `itemNumber` is `indexOf + 1`, so
                // the rail's first item is 1.
                if (previousForRail.isEmpty()) {
                    moduleTracker.trackAll(
                            newProducts.map { product ->
                                val productIndex = items.indexOf(product) + 1
                                EventParams(
                                        placement =
                                                trackedRailIndex(
                                                        railIndex = railIndex,
                                                        hasHeaders = hasHeaders
                                                ),
                                        itemNumber = productIndex,
                                        videoId = product.id,
                                        videoTitle = product.title,
                                        rail = rail.id
                                )
                            }
                    )
                } else {
                    newProducts.forEach { product ->
                        val productIndex = items.indexOf(product) + 1
                        moduleTracker.track(
                                EventParams(
                                        placement =
                                                trackedRailIndex(
                                                        railIndex = railIndex,
                                                        hasHeaders = hasHeaders
                                                ),
                                        itemNumber = productIndex,
                                        videoId = product.id,
                                        videoTitle = product.title,
                                        rail = rail.id
                                )
                        )
                    }
                }
            }

            // Stored even when empty, so after all of a rail's products drop out, the next ones to
            // appear go through `trackAll` again.
            previousVisibleByRailId[railId] = loadedRailProducts
        }

        // Forget rails that are no longer shown.
        val activeRailIds = rails.map(Rail::id).toSet()
        // Removing through the key-set iterator deletes entries from the map itself while the loop
        // walks it.
        val iterator = previousVisibleByRailId.keys.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() !in activeRailIds) {
                iterator.remove()
            }
        }
    }
}
