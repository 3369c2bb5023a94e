// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves here.
// Only the members the app calls, built on Compose foundation and material3.
package androidx.tv.material3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role

/** What a clickable TV surface looks like in one state (resting, focused, pressed, disabled). */
internal class SurfaceLook(
    val shape: Shape,
    val containerColor: Color,
    val contentColor: Color,
    val scale: Float,
    val border: Border = Border.None
)

/** The interaction state a [SurfaceLook] is picked for. */
internal class SurfaceState(val enabled: Boolean, val focused: Boolean, val pressed: Boolean)

/**
 * The clickable box under the TV button, icon button and card: clicks with a tap or the D-pad centre
 * key, and draws the look of its current state (focus and press change colours, shape, border and
 * scale), so the focused item stands out on a TV screen.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ClickableSurface(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    modifier: Modifier,
    enabled: Boolean,
    interactionSource: MutableInteractionSource?,
    look: (SurfaceState) -> SurfaceLook,
    content: @Composable BoxScope.() -> Unit
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    val current = look(SurfaceState(enabled = enabled, focused = focused, pressed = pressed))
    val stroke = current.border.border
    val borderModifier = if (stroke.width.value > 0f) {
        Modifier.border(stroke, current.border.shape ?: current.shape)
    } else {
        Modifier
    }
    Box(
        modifier = modifier
            .graphicsLayer {
                scaleX = current.scale
                scaleY = current.scale
            }
            .clip(current.shape)
            .background(current.containerColor, current.shape)
            .then(borderModifier)
            .combinedClickable(
                interactionSource = source,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onLongClick = onLongClick,
                onClick = onClick
            ),
        propagateMinConstraints = true
    ) {
        CompositionLocalProvider(LocalContentColor provides current.contentColor) {
            content()
        }
    }
}

/** Picks the value of a state: disabled first, then pressed, then focused, else resting. */
internal fun <T> SurfaceState.pick(resting: T, focused: T, pressed: T, disabled: T, focusedDisabled: T): T =
    when {
        !enabled -> if (this.focused) focusedDisabled else disabled
        this.pressed -> pressed
        this.focused -> focused
        else -> resting
    }
