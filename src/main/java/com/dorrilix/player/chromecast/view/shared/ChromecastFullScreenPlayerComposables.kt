/*
 * Provides ready-made composable slot values for the Chromecast full-screen player: white-tinted
 * icons and a slider thumb. They are stored as lambda values rather than declared as functions, so
 * callers can pass them straight into icon or thumb parameters. The icons' painters and
 * descriptions are resolved from resources when they compose. The thumb's size and shadow depth
 * come from `Size.forDevice`, with the same value given for mobile and tablet.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.dorrilix.player.R

import rbak.theme.android.extensions.Size

internal val infoIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(id = R.drawable.ic_info),
        contentDescription = "",
        tint = Color.White
    )
}

/**
 * Unlike the info icon, this one reads a localized content description from string resources at
 * composition, so it updates with the app locale.
 */
internal val audioIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(id = R.drawable.ic_cast_audio),
        contentDescription = stringResource(R.string.accessibility_audio),
        tint = Color.White
    )
}

/**
 * Built the same way as the audio icon, with its own drawable and localized accessibility string.
 */
internal val subtitleIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(id = R.drawable.ic_cast_subtitle),
        contentDescription = stringResource(R.string.accessibility_subtitle),
        tint = Color.White
    )
}

// Round white thumb with a shadow for the playback slider.
internal val sliderThumbLambda: @Composable (SliderState) -> Unit = { sliderState: SliderState ->

    Box(
        modifier = Modifier
            .size(Size.forDevice(mobile = 24, tablet = 24).value)
            .shadow(
                elevation = Size.forDevice(mobile = 8, tablet = 8).value,
                shape = CircleShape,
                clip = false,
            )
            .background(
                shape = CircleShape,
                color = Color.White,
            ),
    )
}
