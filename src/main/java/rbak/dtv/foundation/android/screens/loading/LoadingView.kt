/*
 * Shows a full-screen loading view in which the brand logo pulses between 90% and 100% of its size
 * over the brand loading background. An infinite transition drives a single scale value, which the
 * logo's graphics layer reads on each frame. The previews render the view at two phone sizes and
 * one TV size.
 */
package rbak.dtv.foundation.android.screens.loading

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.theme.android.extensions.Value

/** Full-screen loading view showing the brand logo pulsing in scale over the loading background. */
@Composable
internal fun LoadingView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .loadingBackground()
            .addTestTag(UITestIdentifiers.LoadingScreen),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses the TV logo drawable on TV devices, and the shared drawable on tablets and phones.
        val logo = painterResource(
            id = Value.forDevice(
                tv = R.drawable.ic_loading_logo_tv,
                tablet = R.drawable.ic_loading_logo,
                mobile = R.drawable.ic_loading_logo
            )
        )
        val infiniteTransition = rememberInfiniteTransition(label = "infinite")
        // Animates from 0.9f to 1.0f over 1600 ms and then back in reverse, so one full pulse out
        // and in takes 3200 ms.
        val scale by infiniteTransition.animateFloat(
            initialValue = SCALE_INITIAL_VALUE,
            targetValue = SCALE_TARGET_VALUE,
            animationSpec = infiniteRepeatable(
                animation = tween(TRANSITION_DURATION_MS),
                repeatMode = RepeatMode.Reverse
            ), label = "scale"
        )

        Image(
            painter = logo, contentDescription = null,
            modifier = Modifier
                .graphicsLayer {
                    // Scale is read inside the graphicsLayer block, so each frame only updates the
                    // layer and does not recompose the Image.
                    scaleX = scale
                    scaleY = scale
                    // Scaling about the centre keeps the logo centred while it grows and shrinks.
                    transformOrigin = TransformOrigin.Center
                }
                .addTestTag(UITestIdentifiers.LoadingViewLogo),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Three previews: a portrait phone, the same size in landscape, and a 1920x1080 TV at 320 dpi.
 */
@Composable
@Preview(
    name = "1 - Loading SmallPhone",
    device = "spec:width=411dp,height=891dp"
)
@Preview(
    name = "2 - Loading LargePhone",
    device = "spec:width=891dp,height=411dp"
)
@Preview(
    name = "3 - Loading TV",
    device = "spec:width=1920dp,height=1080dp,dpi=320"
)
private fun LoadingScreenPreview() {
    LoadingView()
}

/**
 * These are the pulse's scale bounds, so the logo never grows past its laid-out size.
 */
private const val SCALE_INITIAL_VALUE = 0.9f
private const val SCALE_TARGET_VALUE = 1.0f
private const val TRANSITION_DURATION_MS = 1600
