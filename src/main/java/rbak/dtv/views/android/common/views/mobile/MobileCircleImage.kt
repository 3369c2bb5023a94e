/*
 * Draws a fixed-size circular container with an image centred inside it, and attaches one of three
 * click behaviours: click-once, debounced with an unbounded ripple, or a plain click. The
 * container is sized and clipped to a circle before the caller's modifier is added, so anything
 * that modifier draws is clipped to the circle. A remembered flag holds click-once state across
 * recompositions, so the handler fires a single time.
 */
package rbak.dtv.views.android.common.views.mobile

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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

import rbak.dtv.views.android.common.extensions.debounceClickableWithIndication

@Composable
fun MobileCircleImage(
    modifier: Modifier = Modifier,
    painter: Painter,
    imageSize: Dp,
    contentDescription: String,
    containerSize: Dp,
    clickOnce: Boolean = false,
    debounce: Boolean = true,
    debounceMillis: Long = 500L,
    rippleColor: Color = Color.Unspecified,
    onClick: () -> Unit,
) {

    // Writing this flag triggers recomposition. The next pass then takes the first branch below
    // and drops the click handler.
    val clicked = remember { mutableStateOf(false) }

    val baseModifier = Modifier
        .size(containerSize)
        .clip(CircleShape)
        .then(modifier)

    // Branch order matters: clickOnce is tested first, so it overrides debounce. For example,
    // clickOnce = true with debounce = true gives a plain clickable that works once, with no
    // debouncing.
    val finalModifier = when {
        // Once clicked, a click-once image is no longer clickable
        clickOnce && clicked.value -> baseModifier

        clickOnce && !clicked.value -> baseModifier
            .clickable {
                onClick()
                // The flag is set after onClick, so the handler runs before the image stops being
                // clickable.
                clicked.value = true
            }

        // The ripple is unbounded, so it is not confined to the circular clip. debounceMillis is
        // passed through, 500 ms by default.
        debounce ->
            baseModifier
                .debounceClickableWithIndication(
                    interactionSource = remember { MutableInteractionSource() },
                    indicationIcon = ripple(
                        bounded = false,
                        color = rippleColor,
                    ),
                    debounceMillis = debounceMillis,
                    onClick = onClick
                )

        else ->
            baseModifier
                .clickable {
                    onClick()
                }
    }

    Box(
        modifier = finalModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The image is centred explicitly, not by the Box's TopStart alignment. With containerSize
        // 48dp and imageSize 24dp, this leaves a 12dp margin on each side.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier
                .size(imageSize)
                .align(Alignment.Center)
        )
    }

}
