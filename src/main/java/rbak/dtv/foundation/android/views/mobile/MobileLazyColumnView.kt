package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A composable function for displaying a vertically scrolling list of items on mobile devices.
 * This is a customized version of [LazyColumn] for mobile-specific scenarios.
 *
 * @param modifier Modifier to be applied to the LazyColumn layout. Defaults to [Modifier].
 * @param state The state object to control and observe the scroll position or item visibility.
 * @param contentPadding Padding for the entire content of the column.
 * @param reverseLayout If true, the list items will be laid out in reverse order. Defaults to false.
 * @param verticalArrangement Defines how items are arranged vertically with spacing between them.
 * @param horizontalAlignment Defines how items are aligned horizontally within the column.
 * Defaults to [Alignment.Start].
 * @param content The content block describing the list of items.
 */
@Composable
fun MobileLazyColumnView(
    modifier: Modifier = Modifier,
    state: LazyListState,
    contentPadding: PaddingValues,
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: LazyListScope.() -> Unit,
) {
    // Every parameter goes to LazyColumn unchanged, so this behaves exactly like LazyColumn. Here,
    // though, state, contentPadding and verticalArrangement have no defaults, so callers must pass
    // them. Other LazyColumn parameters, such as flingBehavior and userScrollEnabled, are not
    // exposed and always keep LazyColumn's defaults.
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = content,
    )
}
