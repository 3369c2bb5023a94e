/*
 * Builds the splash screen as two composable lambdas. `surfaceBackdropLambda` paints a full-size
 * `Surface` in the theme background colour. That surface's content is `splashContentLambda`, which
 * layers a cropped background image under a centred logo. Exposing the private composables as
 * public values lets callers pass them wherever a composable content slot is expected.
 */
package com.brarito.core.mol.molgameicc.presentation.splashscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brarito.core.theme.provider.Theme

@Composable
private fun surfaceBackdrop() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Theme.colors.surfaces.background,
        content = splashContentLambda
    )
}

val surfaceBackdropLambda: @Composable () -> Unit = { surfaceBackdrop() }

@Composable
private fun splashContent() {
    Box(
        contentAlignment = Alignment.Center,
    ) {

        // `matchParentSize` sizes the image to the `Box` without changing the box's own size,
        // which the full-size `Column` sets. `Crop` fills that area while keeping the aspect ratio
        // and trims whatever overflows.
        Image(
            painter = painterResource(id = Theme.drawables.background),
            contentDescription = "Background Image",

            modifier = Modifier
                .matchParentSize(),

            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description marks the logo as decorative for accessibility services.
            Image(
                painter = painterResource(id = Theme.drawables.logo),
                contentDescription = null,
                modifier = Modifier
                    .width(163.dp)
                    .height(110.dp)
            )
            // The column centres the 110dp logo plus this 10dp gap as one 120dp block. That places
            // the logo's centre 5dp above the screen centre.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

val splashContentLambda: @Composable () -> Unit = { splashContent() }
