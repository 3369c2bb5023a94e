package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import unnamed.BadgeSet

/**
 * itemKey may receive a null item, while content always receives non-null.
 */
data class ItemsAndContent<T>(
    val items: BadgeSet<T>,
    val itemKey: ((index: Int, item: T?) -> Any)? = null,
    val content: @Composable (index: Int, item: T) -> Unit
)
