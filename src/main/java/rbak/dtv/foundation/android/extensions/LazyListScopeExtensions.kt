package rbak.dtv.foundation.android.extensions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import rbak.dtv.foundation.android.common.ItemsAndContent

fun <T: Any> LazyListScope.itemsFrom(
    content: ItemsAndContent<T>,
) = this.itemsIndexed(
    items = content.items,
    // itemKey takes the item first, then its index
    key = content.itemKey?.let { itemKey -> { index: Int, item: T -> itemKey(item, index) } },
    itemContent = { index, item -> content.content(index, item) }
)
