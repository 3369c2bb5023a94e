/*
 * Wraps Compose's LazyRow behind shorter parameter names, forwarding the modifier, padding,
 * arrangement, alignment, fling behavior and item content unchanged. The fling behavior falls back
 * to ScrollableDefaults.flingBehavior() when the caller gives none.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun MobileLazyRowView(
    modifier: Modifier = Modifier,
    state: LazyListState,
    values: PaddingValues,
    horizontal: Arrangement.Horizontal,
    vertical: Alignment.Vertical,
    behavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    content: LazyListScope.() -> Unit
) {
    // The scroll state has no default, so the caller owns it and decides whether the row's
    // position is remembered across recompositions.
    LazyRow(
        modifier = modifier,
        contentPadding = values,
        state = state,
        horizontalArrangement = horizontal,
        verticalAlignment = vertical,
        flingBehavior = behavior,
        content = content
    )
}
