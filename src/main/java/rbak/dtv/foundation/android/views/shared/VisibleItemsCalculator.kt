package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.lazy.LazyListState
import unnamed.ProductModel

/**
 * What the impression tracking sees at one moment: the products on screen, and how many times the
 * screen has been resumed (a new resume starts a new impression session).
 */
data class VisibleProductsSnapshot(
    val resumeCount: Int,
    val visibleItems: Set<ProductModel>,
)

/**
 * Finds the items on screen in a vertical list of rows: the rows of the outer list that are
 * visible, and in each of them the items its own horizontal list shows. [itemsOf] gives a row's
 * items and [idOf] the id its horizontal list state is kept under.
 */
class VisibleItemsCalculator<Row, Item>(
    private val itemsOf: (Row) -> List<Item>,
    private val idOf: (Row) -> String,
) {
    /**
     * The items shown now: [rowsByKey] maps the outer list's item keys to their rows, and
     * [rowStates] holds each row's horizontal list state by row id. A row without a state yet
     * counts with none of its items.
     */
    fun computeVisibleItems(
        listState: LazyListState,
        rowsByKey: Map<Any, Row>,
        rowStates: Map<String, LazyListState>,
    ): Set<Item> = buildSet {
        listState.layoutInfo.visibleItemsInfo.forEach { rowInfo ->
            val row = rowsByKey[rowInfo.key] ?: return@forEach
            val items = itemsOf(row)
            val rowState = rowStates[idOf(row)] ?: return@forEach
            rowState.layoutInfo.visibleItemsInfo.forEach { itemInfo ->
                items.getOrNull(itemInfo.index)?.let(::add)
            }
        }
    }
}
