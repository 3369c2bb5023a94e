package rbak.dtv.foundation.android.common

// Represents an item as displayed, along with its index in the source data and its displayed index.
data class DisplayedPaginatedItem<T : Any>(
    val sourceIndex: Int,
    val displayedIndex: Int,
    val key: Any,
    val item: T
)
