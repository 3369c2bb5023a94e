/*
 * Draws the content of a media track button: a column with start padding that holds one row. The
 * row shows an optional check icon, then the label text. The caller works out the label string.
 * From the track, this code reads only the selected flag, which decides whether the check icon
 * appears.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.dorrilix.player.R

import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.ChromecastMediaTrack
import unnamed.DimensionsHolder

/**
 * Implementing the composable function type lets callers construct the label and invoke it
 * directly inside a composable content slot.
 */
internal class ChromecastMediaTrackLabel(
    private val track: ChromecastMediaTrack,
    private val label: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // MARK: Theme
        val theme: Theme = Theme.instance

        // The start padding applies only where forDevice yields the tvTablet or tablet value of
        // 12. Centering vertically keeps the row in the middle of whatever height the enclosing
        // button gives it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DimensionsHolder.size.forDevice(
                        tvTablet = 12,
                        tablet = 12
                    ).value
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only selected tracks get the check icon. An unselected track's text therefore
                // starts at the padded edge, while a selected track's text is pushed right by the
                // icon's width. The content description lets accessibility services announce the
                // selection.
                if (track.selected) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_check),
                        contentDescription = stringResource(id = R.string.accessibility_selected_option),
                        colorFilter = ColorFilter.tint(color = theme.colors.white1)
                    )
                }
                // The text keeps its start alignment whether or not the icon comes before it.
                CommonTextView(
                    text = label,
                    style = theme.typography.label,
                    color = theme.colors.textPrimary,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
