// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves here.
// Only the members the app calls, built on Compose foundation and material3.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The container and content colours of a TV button in each state. */
@Immutable
class ButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color
)

/** The shape of a TV button in each state. */
@Immutable
class ButtonShape(
    val shape: Shape,
    val focusedShape: Shape,
    val pressedShape: Shape,
    val disabledShape: Shape,
    val focusedDisabledShape: Shape
)

/** The scale of a TV button in each state (1 is its own size). */
@Immutable
class ButtonScale(
    val scale: Float,
    val focusedScale: Float,
    val pressedScale: Float,
    val disabledScale: Float,
    val focusedDisabledScale: Float
)

private val ButtonContainerShape = RoundedCornerShape(50)

object ButtonDefaults {
    val ContentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)

    fun shape(
        shape: Shape = ButtonContainerShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
        focusedDisabledShape: Shape = disabledShape
    ) = ButtonShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)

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

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale
    ) = ButtonScale(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale)
}

object OutlinedButtonDefaults {
    val ContentPadding = ButtonDefaults.ContentPadding

    fun shape(
        shape: Shape = ButtonContainerShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
        focusedDisabledShape: Shape = disabledShape
    ) = ButtonShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)

    /** Focused and pressed colours default to the resting ones, so a caller's own focus colours show. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColor,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = containerColor.copy(alpha = 0.4f),
        disabledContentColor: Color = contentColor.copy(alpha = 0.4f)
    ) = ButtonColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor
    )

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale
    ) = ButtonScale(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale)
}

/** A TV button: its colours, shape and scale follow focus, press and [enabled]. */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit
) {
    ButtonSurface(onClick, onLongClick, modifier, enabled, scale, shape, colors, null, contentPadding, interactionSource, content)
}

/** A TV button with an outline drawn in its content colour. */
@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = OutlinedButtonDefaults.scale(),
    shape: ButtonShape = OutlinedButtonDefaults.shape(),
    colors: ButtonColors = OutlinedButtonDefaults.colors(),
    contentPadding: PaddingValues = OutlinedButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit
) {
    ButtonSurface(onClick, onLongClick, modifier, enabled, scale, shape, colors, 2f, contentPadding, interactionSource, content)
}

@Composable
private fun ButtonSurface(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    modifier: Modifier,
    enabled: Boolean,
    scale: ButtonScale,
    shape: ButtonShape,
    colors: ButtonColors,
    outlineWidth: Float?,
    contentPadding: PaddingValues,
    interactionSource: MutableInteractionSource?,
    content: @Composable RowScope.() -> Unit
) {
    val labelStyle = MaterialTheme.typography.labelLarge
    ClickableSurface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        look = { state ->
            val contentColor = state.pick(
                colors.contentColor, colors.focusedContentColor, colors.pressedContentColor,
                colors.disabledContentColor, colors.disabledContentColor
            )
            SurfaceLook(
                shape = state.pick(shape.shape, shape.focusedShape, shape.pressedShape, shape.disabledShape, shape.focusedDisabledShape),
                containerColor = state.pick(
                    colors.containerColor, colors.focusedContainerColor, colors.pressedContainerColor,
                    colors.disabledContainerColor, colors.disabledContainerColor
                ),
                contentColor = contentColor,
                scale = state.pick(scale.scale, scale.focusedScale, scale.pressedScale, scale.disabledScale, scale.focusedDisabledScale),
                border = if (outlineWidth != null) Border(BorderStroke(outlineWidth.dp, contentColor)) else Border.None
            )
        }
    ) {
        CompositionLocalProvider(LocalTextStyle provides labelStyle) {
            Row(
                modifier = Modifier.defaultMinSize(minHeight = 40.dp).padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
        }
    }
}
