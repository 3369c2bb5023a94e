/*
 * Renders a Compose panel for an active cast session: a header row with the connected device's
 * name, a "now playing" block with the content's image, title and either a subtitle or content
 * tags, and a full-width row that calls onStopCasting when tapped. Content details are copied from
 * castDevice into local state by a LaunchedEffect keyed on that device. The first composition
 * therefore shows empty text and StreamType.NONE until the effect has run. deviceName and
 * onStopCasting are used directly from the caller.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.dorrilix.player.R
import com.dorrilix.player.chromecast.GetContentTags

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.CastDevice
import unnamed.ServiceCallback
import unnamed.StreamType

@Composable
fun ChromecastConnectedAndPlayingView(
    castDevice: CastDevice,
    deviceName: String,
    onStopCasting: () -> Unit,
) {
    // These start empty and are filled by the effect below, so the image, title and subtitle
    // render blank on the first frame.
    var imageUrl by remember { mutableStateOf("") }
    var contentTitle by remember { mutableStateOf("") }
    var contentSubtitle by remember { mutableStateOf("") }
    var serviceCallback by remember { mutableStateOf(ServiceCallback(null)) }
    // NONE is not VOD, so until the effect runs the content-tags branch is the one shown.
    var streamType by remember { mutableStateOf(StreamType.NONE) }

    // Keyed on castDevice, so the properties are read once per device instance, and again only
    // when a different instance is passed in. Changes to the same object's properties are not
    // observed here.
    LaunchedEffect(castDevice) {
        castDevice.also {
            // Inside with(it), the bare names on the right-hand side are castDevice's properties,
            // while the left-hand names are the remembered states.
            with(it) {
                serviceCallback = currentServiceCallback
                streamType = currentStreamType
                imageUrl = currentImageUrl
                contentTitle = currentTitle
                contentSubtitle = currentSubtitle
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The fixed 24dp icon and the ellipsized one-line name keep the header to a single row
            // when the device name is long.
            Icon(
                painter = painterResource(R.drawable.ic_chromecast_connected),
                contentDescription = stringResource(R.string.accessibility_cast),
                modifier = Modifier.size(Size.forDevice(mobile = 24, tablet = 24).dp),
                tint = Theme.colors.accentFocus,
            )
            Spacer(Modifier.width(Size.forDevice(mobile = 8, tablet = 8).dp))
            CommonTextView(
                text = deviceName,
                style = Theme.typography.body1,
                color = Theme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Spacer(Modifier.height(Size.forDevice(mobile = 20, tablet = 20).dp))
        CommonTextView(
            text = stringResource(R.string.chromecast_now_playing),
            style = Theme.typography.body1,
            color = Theme.colors.textSecondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.height(Size.forDevice(mobile = 12, tablet = 12).dp))
        // Holds the thumbnail on the left and a text column that takes the rest of the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The size is fixed at 100 by 60. The clip comes after the padding in the chain, so
            // the rounded corners follow the padded area, not the outer bounds.
            CommonImageView(
                model = imageUrl,
                scale = ContentScale.FillBounds,
                modifier = Modifier
                    .width(Size.forDevice(mobile = 100, tablet = 100).dp)
                    .height(Size.forDevice(mobile = 60, tablet = 60).dp)
                    .padding(Size.forDevice(2, 0, 0).dp)
                    .clip(RoundedCornerShape(Size.forDevice(12, 8, 8).dp))
            )
            Spacer(Modifier.width(Size.forDevice(mobile = 16, tablet = 16).dp))
            // The height matches the thumbnail's 60 so that Arrangement.Center lines the text up
            // with the image. weight(1f) gives this column only the width left after the image and
            // spacer, so long titles ellipsize instead of pushing past the edge.
            Column(
                modifier = Modifier
                    .height(Size.forDevice(mobile = 60, tablet = 60).dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                CommonTextView(
                    text = contentTitle,
                    style = Theme.typography.body1,
                    color = Theme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(Size.forDevice(mobile = 5, tablet = 5).dp))
                // Only VOD content shows the subtitle text. Every other stream type, NONE
                // included, is passed to GetContentTags instead.
                if (streamType == StreamType.VOD) {
                    CommonTextView(
                        text = contentSubtitle,
                        style = Theme.typography.body2,
                        color = Theme.colors.textSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                } else {
                    GetContentTags(streamType)
                }
            }
        }

        Spacer(Modifier.height(Size.forDevice(mobile = 24, tablet = 24).dp))

        // clickable is placed before padding in the chain, so the vertical padding is part of the
        // tap target. fillMaxWidth makes the whole row width tappable, not just the icon and
        // label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onStopCasting)
                .padding(vertical = Size.forDevice(mobile = 8, tablet = 8).dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The tint is a fixed white rather than a theme color, unlike the header icon, which
            // uses Theme.colors.accentFocus.
            Icon(
                painter = painterResource(R.drawable.ic_round_closed),
                contentDescription = stringResource(R.string.accessibility_cast),
                modifier = Modifier.size(Size.forDevice(mobile = 24, tablet = 24).dp),
                tint = Color.White,
            )
            Spacer(Modifier.width(Size.forDevice(mobile = 12, tablet = 12).dp))
            CommonTextView(
                text = stringResource(R.string.chromecast_stop_casting),
                style = Theme.typography.body1,
                color = Theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
