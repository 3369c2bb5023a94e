/*
 * Feeds an `ItemsAndContent` into `itemsIndexed`, passing its item list and content lambda. A key
 * lambda is built only when `itemKey` is set; otherwise the key is null.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import rbak.dtv.foundation.android.common.ItemsAndContent

fun <T: Any> LazyListScope.itemsFrom(
    content: ItemsAndContent<T>,
) = this.itemsIndexed(
    items = content.items,
    // itemKey takes the index first, then the item
    key = content.itemKey?.let { itemKey -> { index: Int, item: T -> itemKey(index, item) } },
    itemContent = { index, item -> content.content(index, item) }
)
