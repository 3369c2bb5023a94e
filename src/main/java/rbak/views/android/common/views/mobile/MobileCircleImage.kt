/*
 * Draws a painter centered inside a clipped circular box and turns the box into a click target
 * whose behavior depends on two flags. When enabled is set, the first click runs onClick and the
 * target then stops responding. Otherwise each click either waits for a ripple delay before
 * running onClick or runs it at once.
 */
package rbak.views.android.common.views.mobile

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import rbak.views.android.common.extensions.accessibilityBorder

@Suppress("LongParameterList", "NonSkippableComposable")
@Composable
public fun MobileCircleImage(
    modifier: Modifier = Modifier,
    painter: Painter,
    size: Dp,
    contentDescription: String,
    borderSize: Dp,
    enabled: Boolean = false,
    showRipple: Boolean = true,
    duration: Long = 500L,
    rippleColor: Color = Color.Unspecified,
    onClick: () -> Unit,
) {
    // Stays true after the first click for as long as this composable stays in the composition,
    // and writing it triggers the recomposition that drops the clickable.
    val clicked = remember { mutableStateOf(value = false) }

    // The outer box is sized to borderSize while the image uses size, so any difference shows as a
    // ring. The caller's modifier comes after the size and clip, so it acts inside that circle.
    val newModifier =
        Modifier
            .size(size = borderSize)
            .accessibilityBorder(CircleShape)
            .clip(CircleShape)
            .then(modifier)

    val finalModifier =
        if (enabled) {
            // Once clicked, the image stops reacting to further clicks
            when {
                clicked.value -> newModifier
                else ->
                    newModifier.clickable(
                        onClick = remember(key1 = onClick) {
                            {
                                onClick()
                                // This is set only after onClick returns, so an onClick that
                                // throws leaves the target clickable.
                                clicked.value = true
                            }
                        },
                    )
            }
        } else {
            when {
                showRipple -> {
                    // Remembered so the ripple's press state survives recompositions.
                    val interactionSource =
                        remember {
                            MutableInteractionSource()
                        }
                    // rippleColor defaults to Color.Unspecified, which leaves the choice of color
                    // to the ripple itself.
                    val indication =
                        ripple(
                            color = rippleColor,
                            bounded = false,
                        )

                    newModifier
                        .composed(factory = {
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                onClick = {
                                    // Lets the ripple play before the click is delivered
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        // Runs duration milliseconds after each tap, 500 by
                                        // default. Two quick taps post two callbacks, so onClick
                                        // runs twice.
                                        onClick()
                                    }, duration)
                                },
                            )
                        })
                }

                else ->
                    newModifier
                        .clickable(
                            onClick = remember(key1 = onClick) {
                                {
                                    onClick()
                                }
                            },
                        )
            }
        }

    Box(modifier = finalModifier) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier =
                Modifier
                    .size(size = size)
                    .align(alignment = Alignment.Center),
        )
    }
}
