/*
 * Draws the content inside the start-over button: a play-arrow icon tinted with the theme's white1
 * colour, a device-sized gap, then the localized start-over text, all centred horizontally and
 * vertically in a Row that fills whatever space the button gives it.
 */
package com.dorrilix.player.views.tablet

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

@Composable
internal fun renderStartOverContent() {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val painter = painterResource(id = R.drawable.ic_play_arrow)

        Image(
            painter = painter, contentDescription = "",
            colorFilter = ColorFilter.tint(Theme.colors.white1)
        )

        // The gap width comes from Size.forDevice with a tablet value, so spacing follows the
        // shared theme sizing rather than a literal dp.
        Spacer(modifier = Modifier.width(Size.forDevice(tablet = 10).dp))

        val startOverTxt = stringResource(id = R.string.player_start_over)
        // wrapContentSize keeps the text at its natural width so the centred Row can keep icon and
        // text together as one group.
        CommonTextView(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterVertically),
            text = startOverTxt,
            style = Theme.typography.button,
        )
    }
}
