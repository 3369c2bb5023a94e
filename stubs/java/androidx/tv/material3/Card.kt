// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves here.
// Only the members the app calls, built on Compose foundation and material3.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The container and content colours of a TV card in each state. */
@Immutable
class CardColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color
)

/** The shape of a TV card in each state. */
@Immutable
class CardShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape)

/** The scale of a TV card in each state (1 is its own size). */
@Immutable
class CardScale(val scale: Float, val focusedScale: Float, val pressedScale: Float) {
    companion object {
        /** A card that keeps its size in every state. */
        val None = CardScale(1f, 1f, 1f)
    }
}

/** The border of a TV card in each state. */
@Immutable
class CardBorder(val border: Border, val focusedBorder: Border, val pressedBorder: Border)

object CardDefaults {
    /** Focused and pressed colours default to the resting ones; focus then shows by scale and border. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColor,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor
    ) = CardColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor
    )

    fun shape(
        shape: Shape = RoundedCornerShape(8.dp),
        focusedShape: Shape = shape,
        pressedShape: Shape = shape
    ) = CardShape(shape, focusedShape, pressedShape)

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale
    ) = CardScale(scale, focusedScale, pressedScale)

    /** By default only the focused card has a border, in the theme's on-surface colour. */
    @Composable
    @ReadOnlyComposable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = Border(BorderStroke(3.dp, MaterialTheme.colorScheme.onSurface)),
        pressedBorder: Border = focusedBorder
    ) = CardBorder(border, focusedBorder, pressedBorder)
}

/** A clickable TV card: colours, shape, scale and border follow focus and press. */
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    ClickableSurface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier,
        enabled = true,
        interactionSource = interactionSource,
        look = { state ->
            SurfaceLook(
                shape = state.pick(shape.shape, shape.focusedShape, shape.pressedShape, shape.shape, shape.focusedShape),
                containerColor = state.pick(
                    colors.containerColor, colors.focusedContainerColor, colors.pressedContainerColor,
                    colors.containerColor, colors.containerColor
                ),
                contentColor = state.pick(
                    colors.contentColor, colors.focusedContentColor, colors.pressedContentColor,
                    colors.contentColor, colors.contentColor
                ),
                scale = state.pick(scale.scale, scale.focusedScale, scale.pressedScale, scale.scale, scale.scale),
                border = state.pick(border.border, border.focusedBorder, border.pressedBorder, border.border, border.border)
            )
        }
    ) {
        Column(content = content)
    }
}
