// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves here.
// Only the members the app calls, built on Compose foundation and material3.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object IconButtonDefaults {
    /** A colour not given follows the resting one: pressed follows focused, disabled fades the resting one. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
        contentColor: Color = MaterialTheme.colorScheme.surface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.surface,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = containerColor.copy(alpha = 0.4f),
        disabledContentColor: Color = contentColor.copy(alpha = 0.4f)
    ) = ButtonColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor
    )
}

/** A round TV icon button, at least 40 dp, that grows and changes colour when focused. */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    colors: ButtonColors = IconButtonDefaults.colors(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // This stub reads its scale from ButtonDefaults and always uses a circle with no border or
    // glow, unlike the library's IconButton, which takes scale, glow, shape and border as
    // parameters.
    val scale = ButtonDefaults.scale()
    ClickableSurface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier.defaultMinSize(minWidth = 40.dp, minHeight = 40.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        look = { state ->
            SurfaceLook(
                shape = CircleShape,
                containerColor = state.pick(
                    colors.containerColor, colors.focusedContainerColor, colors.pressedContainerColor,
                    colors.disabledContainerColor, colors.disabledContainerColor
                ),
                contentColor = state.pick(
                    colors.contentColor, colors.focusedContentColor, colors.pressedContentColor,
                    colors.disabledContentColor, colors.disabledContentColor
                ),
                scale = state.pick(scale.scale, scale.focusedScale, scale.pressedScale, scale.disabledScale, scale.focusedDisabledScale)
            )
        }
    ) {
        Box(contentAlignment = Alignment.Center, content = content)
    }
}
