/*
 * Draws a tappable card whose click, long-click and accessibility labels are set up here. Taps are
 * routed through a debounced action built from a composition-scoped coroutine scope. The click
 * modifier is handed to CardClickableArea, which returns a modifier that is chained onto the Card
 * after the accessibility border and the caller's modifier.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.xr.CardClickableArea
import rbak.dtv.foundation.android.extensions.debounceAction
import rbak.views.android.common.extensions.accessibilityBorder

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MobileCardView(
    modifier: Modifier,
    onClick: () -> Unit,
    stroke: BorderStroke? = null,
    colors: CardColors = CardDefaults.cardColors(),
    onLongClick: (() -> Unit)? = null,
    shape: Shape,
    content: @Composable () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // remember keeps one debounced wrapper across recompositions; building a new one on each
    // recomposition would drop any state the wrapper keeps between taps.
    val doAction = remember { coroutineScope.debounceAction() }

    // Only the long-click label comes from resources; the click label is the literal "Open".
    val accessibilityLabel = stringResource(R.string.accessibility_more)

    // The shape goes to both the clickable area and the Card, so the touch region and the drawn
    // card share one outline.
    CardClickableArea(
        modifier = Modifier.combinedClickable(
            onClickLabel = "Open",
            role = Role.Button,
            onLongClickLabel = accessibilityLabel,
            onLongClick = onLongClick,
            onClick = { doAction { onClick() } },
        ),
        shape = shape
    ) { clickableModifier ->
        Card(
            modifier = Modifier
                .accessibilityBorder(shape = shape)
                .then(modifier)
                .then(clickableModifier),
            shape = shape,
            colors = colors,
            border = stroke,
            content = { content() }
        )
    }
}
