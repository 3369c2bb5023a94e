package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

/**
 * Represents a block of content used within paginated lists.
 *
 * @param items The paged items to render.
 * @param getKey A function returning a key for each item.
 * @param shouldDisplay Predicate for filtering visible items.
 * @param useStableItemKeys Whether to use stable keys for the items.
 * @param content Rendering block for each item, given its displayed index.
 */
data class PaginatedContent<T : Any>(
    val items: LazyPagingItems<T>,
    val getKey: (T) -> Any,
    val shouldDisplay: (T) -> Boolean = { true },
    val useStableItemKeys: Boolean = false,
    val content: @Composable (index: Int, item: T) -> Unit
)
