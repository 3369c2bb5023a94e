/*
 * Shows a compact cast control bar. ChromecastMiniPlayer gets the view model and collects its
 * playback and session flows. Whenever the playback state changes, it copies the current media
 * fields into remembered local state. It draws a bordered, clickable surface only when
 * shouldShowMiniPlayer allows it. The inner content lays out a thumbnail, a title with either a
 * subtitle or content tags, and a play/pause icon wired to the view model. updateMiniPlayerState,
 * run from an effect keyed on the playback state, is the only writer of the remembered texts and
 * stream type.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.chromecast.ChromecastViewModel
import com.dorrilix.player.chromecast.shouldShowMiniPlayer
import com.dorrilix.player.chromecast.GetContentTags

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.CastPlaybackState
import unnamed.ChromecastCustomSessionState
import unnamed.StreamType

@Composable
fun ChromecastMiniPlayer(
    modifier: Modifier = Modifier,
    allowMiniPlayer: Boolean,
    onClick: () -> Unit,
) {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model instead of creating new ones.
    val viewModel: ChromecastViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new emitted value
    // recomposes this function.
    val device by viewModel.playbackState.collectAsStateWithLifecycle()
    val session by viewModel.sessionState.collectAsStateWithLifecycle()

    // These start empty and are filled only after the first composition by the effect below, so
    // the first frame shows blank texts and NONE.
    var imageUrl by remember { mutableStateOf("") }
    var title by remember { mutableStateOf("") }
    var subtitle by remember { mutableStateOf("") }
    // This sizes the play/pause icon further down; it is not applied to the content layout.
    val normalIconSize = Modifier.size(Size.forDevice(mobile = 24, tablet = 24).value)
    var streamType by remember { mutableStateOf(StreamType.NONE) }

    // Keyed on device, so every new playback state cancels any previous run and restarts it. The
    // setters write remembered state, which triggers another recomposition with the new values.
    // The effect runs even while the bar is hidden, so texts are current when it appears.
    LaunchedEffect(device) {
        updateMiniPlayerState(
            device = device,
            imageUrl = { imageUrl = it },
            title = { title = it },
            subtitle = { subtitle = it },
            streamType = { streamType = it }
        )
    }

    // When this is false, nothing is emitted, but the state above is still collected and updated.
    if (shouldShowMiniPlayer(device, viewModel.isConnected, allowMiniPlayer)) {
        val playerHeight = Size.forDevice(mobile = 72, tablet = 72).value

        // The caller's modifier is applied here, not to the inner content, and the click handler
        // covers the whole surface.
        Surface(
            modifier = modifier
                .height(playerHeight)
                .clickable { onClick() },
            shape = RoundedCornerShape(Size.forDevice(tv = 12, mobile = 8, tablet = 8).value),
            color = Theme.colors.dark2,
            border = BorderStroke(Size.forDevice(mobile = 1, tablet = 1).value, Theme.colors.light10),
        ) {
            ChromecastMiniPlayerContent(
                modifier = normalIconSize,
                viewModel = viewModel,
                imageUrl = imageUrl,
                title = title,
                streamType = streamType,
                subtitle = subtitle,
                device = device,
                session = session,
            )
        }
    }
}

@Composable
private fun ChromecastMiniPlayerContent(
    modifier: Modifier,
    viewModel: ChromecastViewModel,
    imageUrl: String,
    title: String,
    streamType: StreamType,
    subtitle: String,
    device: CastPlaybackState,
    session: ChromecastCustomSessionState,
) {
    val thumbnailHeight = Size.forDevice(mobile = 48, tablet = 48).value
    val thumbnailWidth = Size.forDevice(mobile = 85, tablet = 85).value
    val thumbnailPadding = Size.forDevice(tv = 2, mobile = 0, tablet = 0).value
    val textSpacerWidth = Size.forDevice(mobile = 16, tablet = 16).value
    val playPauseSpacerWidth = Size.forDevice(mobile = 12, tablet = 12).value
    val contentPadding = Size.forDevice(mobile = 12, tablet = 12).value

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding, contentPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The fixed 85 by 48 box is already close to 16:9 (85 / 48 ≈ 1.77 against 1.78).
        // FillBounds stretches the image to the resulting box rather than cropping it.
        CommonImageView(
            model = imageUrl,
            modifier = Modifier
                .width(thumbnailWidth)
                .height(thumbnailHeight)
                .padding(thumbnailPadding)
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(Size.forDevice(tv = 12, mobile = 8, tablet = 8).value)),
            scale = ContentScale.FillBounds,
        )
        Spacer(Modifier.width(textSpacerWidth))

        // weight(1f) gives this column all width left after the thumbnail, spacers and icon, so
        // long text ellipsizes instead of pushing the icon out.
        Column(
            modifier = Modifier
                .height(thumbnailHeight)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            CommonTextView(
                text = title,
                style = Theme.typography.body1,
                color = Theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // VOD with a non-blank subtitle shows the subtitle. VOD with a blank subtitle shows
            // the title alone. Any other type, NONE included, shows content tags. The weighted
            // spacer pushes the second line to the bottom of the 48-high column.
            if (streamType == StreamType.VOD && subtitle.isNotBlank()) {
                Spacer(Modifier.weight(1f))
                CommonTextView(
                    text = subtitle,
                    style = Theme.typography.body2,
                    color = Theme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            } else if (streamType != StreamType.VOD) {
                Spacer(Modifier.weight(1f))
                GetContentTags(streamType)
            }
        }

        Spacer(Modifier.width(playPauseSpacerWidth))

        // The play/pause toggle is delegated to the view model, and the session flags are passed
        // through unchanged.
        PlayPauseIcon(
            modifier = modifier,
            contentType = streamType,
            playbackState = device,
            onClick = { viewModel.playPause() },
            isReceiverInBackground = session.isReceiverInBackground,
            isSessionConnected = session.isSessionConnected,
        )
    }
}

/** Hands each setter what [device] plays: empty texts and NONE while nothing is loaded. */
private fun updateMiniPlayerState(
    device: CastPlaybackState,
    imageUrl: (String) -> Unit,
    title: (String) -> Unit,
    subtitle: (String) -> Unit,
    streamType: (StreamType) -> Unit,
) {
    // A null media maps to empty strings and StreamType.NONE through orEmpty and the elvis
    // operator.
    val media = device.media
    imageUrl(media?.thumbnail.orEmpty())
    title(media?.title.orEmpty())
    subtitle(media?.subtitle.orEmpty())
    streamType(media?.streamType ?: StreamType.NONE)
}
