/*
 * Draws a full-width column with two rows separated by a fixed gap. The first row shows a
 * connected-cast icon beside the media title. The second is a stop row, and tapping anywhere
 * across its width calls stopCasting. All sizes come from Size.forDevice with equal mobile and
 * tablet values, so they do not vary by device.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.text.style.TextOverflow

import com.dorrilix.player.R

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

/**
 * Renders the title of the media being cast and a stop casting action
 */
@Composable
fun ChromecastReadyToCastView(
    mediaTitle: String,
    stopCasting: () -> Unit
) {
    // Top and start alignment stack the rows from the top-left, and the column takes the full
    // available width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_chromecast_connected),
                contentDescription = stringResource(R.string.accessibility_cast),
                modifier = Modifier.size(Size.forDevice(mobile = 24, tablet = 24).dp),
                tint = Theme.colors.accentFocus
            )
            Spacer(Modifier.width(Size.forDevice(mobile = 8, tablet = 8).dp))
            // With maxLines set to 1 and ellipsis overflow, a long title is cut off on one line
            // instead of wrapping and pushing the stop row down.
            CommonTextView(
                text = mediaTitle,
                style = Theme.typography.body1,
                color = Theme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Sets a 24-unit vertical gap between the title row and the stop row.
        Spacer(Modifier.height(Size.forDevice(mobile = 24, tablet = 24).dp))
        // Because clickable comes before padding in the chain, the touch area covers the full
        // width plus the 8-unit vertical padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { stopCasting() })
                .padding(vertical = Size.forDevice(mobile = 8, tablet = 8).dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The close icon uses a fixed white tint, unlike the cast icon above, which takes its
            // colour from the Theme.
            Icon(
                painter = painterResource(R.drawable.ic_round_closed),
                contentDescription = stringResource(R.string.accessibility_cast),
                modifier = Modifier.size(Size.forDevice(mobile = 24, tablet = 24).dp),
                tint = Color.White
            )
            Spacer(Modifier.width(Size.forDevice(mobile = 12, tablet = 12).dp))
            // The label comes from a string resource and uses the primary text colour, while the
            // media title above uses the secondary colour.
            CommonTextView(
                text = stringResource(R.string.chromecast_stop_casting),
                style = Theme.typography.body1,
                color = Theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
