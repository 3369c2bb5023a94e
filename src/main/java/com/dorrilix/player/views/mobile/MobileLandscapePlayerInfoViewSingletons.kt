/*
 * Holds the landscape start-over label as a composable lambda in an internal value rather than a
 * named function. It draws a play icon, a small gap and the start-over text, all centred in a row
 * that fills its parent.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.dorrilix.player.R

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

/**
 * Start-over label: a play icon followed by the start-over text, centred in the available space.
 */
internal val landscapePlayerInfoContent = @Composable {
    // fillMaxSize makes the row take the whole parent, so centring depends on the space the caller
    // gives the lambda.
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tinted with the theme's tertiary text colour.
        Image(
            painter = painterResource(id = R.drawable.ic_play_arrow),
            contentDescription = "",
            colorFilter = ColorFilter.tint(Theme.colors.textTertiary)
        )

        // The gap is 10 on both mobile and tablet.
        Spacer(modifier = Modifier.width(Size.forDevice(mobile = 10, tablet = 10).dp))

        // wrapContentSize keeps the text at its natural width so the row can centre the icon and
        // text as one group.
        CommonTextView(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterVertically),
            text = stringResource(id = R.string.player_start_over),
            style = Theme.typography.button
        )
    }
}
