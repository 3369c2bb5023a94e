package rbak.dtv.foundation.android.common

import androidx.compose.ui.focus.FocusRequester

/**
 * Represents a block of content used within paginated lists.
 *
 * @param items List of items to render.
 * @param getKey A function returning a key for each item.
 * @param shouldDisplay Predicate for filtering visible items.
 * @param useStableItemKeys Whether to use stable keys for the items.
 * @param content Rendering block for each item.
 */
data class PaginatedContent<T>(
    val items: List<T>,
    val getKey: (T) -> Any,
    val shouldDisplay: (T) -> Boolean = { true },
    val useStableItemKeys: Boolean = false,
    val content: suspend (T, Any, Int?, FocusRequester?) -> Unit
)
