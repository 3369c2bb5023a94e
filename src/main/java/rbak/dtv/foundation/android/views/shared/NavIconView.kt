/*
 * Draws a round navigation icon: a filled oval backdrop with an optional painter centred over it,
 * at 36 inside a 48 box. NavIconView holds the colours and flags. IconView picks the tint, fill
 * and stroke from the focus and selection flags. ColoredIconView keeps the painter's own colours
 * and takes no focus input. Both draw Ellipse first, so the icon sits on top of it. The preview
 * passes a pair of booleans into IconView as selected and focused.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.BasePreview
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

data class NavIconView(
        val painter: Painter?,
        val contentDescription: String,
        val defaultColor: Color,
        val focusedColor: Color,
        val selectedColor: Color,
        val backgroundColor: Color? = null,
        val shouldScaleOnFocus: Boolean = false,
        val shouldPreserveOriginalColors: Boolean = false,
) {

    @Composable
    fun IconView(
            isSelected: Boolean = false,
            isFocused: Boolean = false,
            iconScale: Float = 1f,
            alpha: Float = 1f,
    ) {
        // Focus is checked first, so when both flags are true the tint is focusedColor.
        val color =
                when {
                    isFocused -> focusedColor
                    isSelected -> selectedColor
                    else -> defaultColor
                }

        // Theme colours read inside their own replace groups
        val backgroundColor =
                when {
                    // With scaling on, focus gives a light40 fill and a white1 ring. Without it,
                    // focus gives a dark10 fill and no visible ring. The fallback uses the
                    // qualified this because the local val shadows the property, and dark5 is used
                    // when that property is null.
                    isFocused && shouldScaleOnFocus -> Theme.colors.light40
                    isFocused -> Theme.colors.dark10
                    else -> this@NavIconView.backgroundColor ?: Theme.colors.dark5
                }
        val strokeColor =
                when {
                    isFocused && shouldScaleOnFocus -> Theme.colors.white1
                    else -> Color.Transparent
                }

        // The same factor is applied to both the box and the Ellipse inside it, so the backdrop's
        // scale compounds with the box's. For example, 1.108 times 1.108 gives about 1.228 when
        // focused with scaling.
        val scale =
                when {
                    isFocused && shouldScaleOnFocus -> 1.108f
                    else -> 1.0f
                }
        val dp48 = Size.common(48).dp
        val dp36 = Size.common(36).dp
        Box(
                modifier = Modifier.size(dp48).scale(scale),
                contentAlignment = Alignment.TopStart,
        ) {
            // The border is always present but transparent unless the view is focused with scaling
            // on, so its width stays constant. Alpha fades only this backdrop, not the icon.
            Ellipse(
                    Modifier.size(dp48)
                            .scale(scale = scale)
                            .alpha(alpha)
                            .border(
                                    width = Size.forDevice(4).dp,
                                    color = strokeColor,
                                    shape = CircleShape,
                            ),
                    backgroundColor,
            )
            // A null painter leaves only the backdrop visible.
            painter?.let {
                Icon(
                        painter = it,
                        contentDescription = contentDescription,
                        modifier = Modifier.align(Alignment.Center).size(dp36).scale(iconScale),
                        tint = color
                )
            }
        }
    }

    @Composable
    fun ColoredIconView(iconScale: Float = 1f, alpha: Float = 1f) {
        // Scale here depends only on the flag, so with shouldScaleOnFocus set the view is always
        // enlarged. No ring is drawn.
        val scale = if (shouldScaleOnFocus) 1.108f else 1.0f
        val dp48 = Size.common(48).dp
        val dp36 = Size.common(36).dp
        Box(
                modifier = Modifier.size(dp48).scale(scale),
                contentAlignment = Alignment.TopStart,
        ) {
            Ellipse(
                    Modifier.size(dp48)
                            .scale(scale = scale)
                            .alpha(alpha),
                    backgroundColor ?: Color.Black,
            )
            painter?.let {
                // Color.Unspecified keeps the painter's own colours. The clip crops the 36 icon to
                // a circle before iconScale is applied.
                Icon(
                        painter = it,
                        contentDescription = contentDescription,
                        modifier =
                                Modifier.align(Alignment.Center)
                                        .size(dp36)
                                        .clip(CircleShape)
                                        .scale(iconScale),
                        tint = Color.Unspecified
                )
            }
        }
    }
}

private const val NAV_ICON_SIZE_PX = 36

@Composable
fun Ellipse(
    modifier: Modifier = Modifier,
    color: Color = Color.Black
) {
    Canvas(modifier = modifier) {
        // The oval fills the canvas bounds, so an equal width and height gives a circle.
        drawOval(color = color)
    }
}

@Composable
private fun PreviewNavIconView(
    @PreviewParameter(IconViewStatePreviewProvider::class)
    state: Pair<*, *>
) {
    BasePreview {
        // Both pair components are cast to Boolean, so the provider must supply Boolean pairs or
        // the cast throws.
        NavIconView(
            painter = painterResource(R.drawable.ic_nav_home),
            contentDescription = "" ,
            defaultColor = Color.Red,
            focusedColor = Color.White,
            selectedColor = Color.Blue
        ).IconView(
            isSelected = state.first as Boolean,
            isFocused = state.second as Boolean
        )
    }
}
