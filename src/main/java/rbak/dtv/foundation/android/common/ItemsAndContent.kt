package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import unnamed.BadgeSet

/**
 * itemKey and content both receive the item's index first, then the item.
 */
data class ItemsAndContent<T>(
    val items: BadgeSet<T>,
    val itemKey: ((index: Int, item: T) -> Any)? = null,
    val content: @Composable (index: Int, item: T) -> Unit
)
