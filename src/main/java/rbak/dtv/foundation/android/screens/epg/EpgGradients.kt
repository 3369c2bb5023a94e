/*
 * Paints linear-gradient overlays onto empty Spacers, filling each Spacer's bounds with the
 * theme's dark4 colour or with black. Brushes are built in drawWithCache from the measured size,
 * so onDrawBehind only fills rectangles with them. The header fade reads its alpha through a
 * lambda during drawing, so alpha changes redraw without recomposing.
 */
package rbak.dtv.foundation.android.screens.epg

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import rbak.theme.android.themes.Theme

import unnamed.DimensionsHolder

@Composable
fun EpgBackgroundGradientView(colorScheme: Boolean, modifier: Modifier = Modifier) {
    val epgWindowBackgroundColor = Theme.colors.dark4

    Spacer(
        modifier = modifier.drawWithCache {
            val width = size.width
            val height = size.height

            val gradient1: Brush
            val gradient2: Brush

            // When true, gradient1 darkens downwards. With height 1000, rows above 271 stay clear
            // and rows below 735 are solid.
            if (colorScheme) {
                // Vertical and horizontal gradients
                gradient1 = Brush.linearGradient(
                    0.271f to epgWindowBackgroundColor.copy(alpha = 0f),
                    0.735f to epgWindowBackgroundColor,
                    start = Offset(width / 2f, 0f),
                    end = Offset(width / 2f, height),
                )
                // Runs right to left through the vertical centre. With width 1000 it is clear for
                // x at or above 547 and solid by about x 12.
                gradient2 = Brush.linearGradient(
                    0.453f to epgWindowBackgroundColor.copy(alpha = 0f),
                    0.581f to epgWindowBackgroundColor.copy(alpha = .2f),
                    0.65f to epgWindowBackgroundColor.copy(alpha = .4f),
                    0.719f to epgWindowBackgroundColor.copy(alpha = .6f),
                    0.988f to epgWindowBackgroundColor,
                    start = Offset(width, height / 2f),
                    end = Offset(0f, height / 2f),
                )
            } else {
                // Vertical and angled gradients
                gradient1 = Brush.linearGradient(
                    0.271f to epgWindowBackgroundColor.copy(alpha = 0f),
                    0.612f to epgWindowBackgroundColor.copy(alpha = .6f),
                    start = Offset(width / 2f, 0f),
                    end = Offset(width / 2f, height),
                )
                // Runs from above the top-right corner to below the bottom-left, so the Spacer
                // covers only the middle of this diagonal.
                gradient2 = Brush.linearGradient(
                    0.383f to epgWindowBackgroundColor.copy(alpha = 0f),
                    0.762f to epgWindowBackgroundColor,
                    start = Offset(width * 0.857813f, -height * 0.222222f),
                    end = Offset(width * .142188f, height * 1.222222f),
                )
            }

            // Draw order matters: gradient2 is composited over gradient1.
            onDrawBehind {
                drawRect(gradient1)
                drawRect(gradient2)
            }
        },
    )
}

@Composable
fun EpgHeaderFadeView(fadeAlpha: () -> Number, modifier: Modifier = Modifier) {
    val epgWindowBackgroundColor = Theme.colors.dark4

    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(epgHeaderFadeHeight)
            .drawWithCache {
                val gradient = Brush.verticalGradient(
                    0f to epgWindowBackgroundColor,
                    1f to epgWindowBackgroundColor.copy(alpha = 0f),
                )

                onDrawBehind {
                    // The lambda is called at draw time. Its Number result is converted to Float
                    // to scale the brush's opacity.
                    return@onDrawBehind drawRect(gradient, alpha = fadeAlpha().toFloat())
                }
            },
    )
}

@Composable
fun EpgV1GradientView(modifier: Modifier = Modifier) {
    Spacer(
        modifier =
        modifier.drawWithCache {
            val width = size.width
            val height = size.height

            // Start and end share one x, so the gradient is purely vertical. Because the default
            // clamp tile mode extends the end colours, rows above 35.5% of the height keep the
            // first stop's alpha and rows below 89.6% keep the last.
            val verticalGradient = Brush.linearGradient(
                0f to Color.Black.copy(alpha = 0.49803922f),
                0.3f to Color.Black.copy(alpha = 0.8f),
                1f to Color.Black.copy(alpha = 0.8980392f),
                start = Offset(width * .234479f, height * .355185f),
                end = Offset(width * .234479f, height * .896019f),
            )

            onDrawBehind {
                drawRect(verticalGradient)
            }
        },
    )
}

/**
 * The getter is composable, so this height can only be read from composable code.
 */
@get:Composable
val epgHeaderFadeHeight: Dp
    get() = DimensionsHolder.forDevice(0, 24, 32, 0, 0).value
