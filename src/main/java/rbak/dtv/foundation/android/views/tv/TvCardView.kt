/*
 * Wraps the TV Material3 Card with the focused border removed and every click routed through an
 * action built from scope.debounceAction(). Colors, shape, scale and the long-click handler pass
 * through unchanged.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardColors
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale
import androidx.tv.material3.CardShape
import androidx.tv.material3.ExperimentalTvMaterial3Api
import rbak.dtv.foundation.android.extensions.debounceAction

@OptIn(ExperimentalTvMaterial3Api::class)
@Suppress("VisibleForTests")
@Composable
fun TvCardView(
    modifier: Modifier,
    onClick: () -> Unit,
    colors: CardColors,
    onLongClick: (() -> Unit)?,
    shape: CardShape,
    scale: CardScale,
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Built once when the composable enters composition, with no keys, so the same perform
    // instance, tied to this composition's coroutine scope, serves every click even when onClick
    // changes.
    val perform = remember { scope.debounceAction() }
    val border = CardDefaults.border(focusedBorder = Border.None)
    Card(
        onClick = remember(onClick) {
			{ perform { onClick() } }
        },
        modifier = modifier,
        onLongClick = onLongClick,
        colors = colors,
        shape = shape,
        scale = scale,
        border = border,
        content = { content() }
    )
}
