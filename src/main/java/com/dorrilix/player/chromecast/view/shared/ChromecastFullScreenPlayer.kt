/*
 * Renders a full-screen Chromecast remote control in Compose. ChromecastFullScreenPlayer collects
 * playback, progress, device, track and session flows from a Hilt-provided ChromecastViewModel and
 * copies the current media details into local state. It lays out the title, transport buttons,
 * thumbnail, scrubber, track buttons and connected-device row, and routes button presses back to
 * the view model or to the caller's callbacks. The audio and subtitle buttons record their root
 * positions so ChromecastMediaList can anchor a popup of tracks beside the button that opened it.
 * ChromecastMediaScrubber maps a position/duration pair onto a 0..1 slider and reports seeks
 * scaled back by the duration, while PlayPauseIcon and RotatingIconButton supply the transport
 * controls.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.R
import com.dorrilix.player.chromecast.ChromecastViewModel
import com.dorrilix.player.chromecast.GetContentTags

import kotlinx.coroutines.delay

import rbak.platform.extensions.getDeviceOrientation
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.views.android.common.views.common.CommonTextView

import timber.log.Timber
import unnamed.AnchoredPopupPositionProvider
import unnamed.CastPlaybackPaused
import unnamed.CastPlaybackPlaying
import unnamed.CastPlaybackState
import unnamed.ChromecastMediaTrack
import unnamed.InitialVideoProgress
import unnamed.DeviceOrientation
import unnamed.ProgressInfo
import unnamed.RotationDirection
import unnamed.StreamType
import unnamed.TrackMenuType
import unnamed.formatClock
import unnamed.onInteraction

import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds

/**
 * Full-screen player; offset is passed straight through to the track popup's position provider,
 * onBack fires on system back and is also handed to the view model's info handler, and onStop
 * fires from both the cast icon and the device name.
 */
@Composable
fun ChromecastFullScreenPlayer(
    offset: IntOffset? = null,
    onBack: () -> Unit,
    onInfo: (String) -> Unit,
    onStop: () -> Unit,
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so every
    // composable resolving it from the same owner shares this state.
    val viewModel: ChromecastViewModel = hiltViewModel()

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops observing the receiver while it is in the background.
    val playbackState by viewModel.playbackState.collectAsStateWithLifecycle()
    // InitialVideoProgress is shown until the first progress emission.
    val progressInfo by viewModel.progress.collectAsStateWithLifecycle(initialValue = InitialVideoProgress)
    val connectedDevice by viewModel.connectedDevice.collectAsStateWithLifecycle()
    val mediaTracksHolder by viewModel.mediaTrack.collectAsStateWithLifecycle()
    val sessionState by viewModel.sessionState.collectAsStateWithLifecycle()
    // The same size is passed for mobile and tablet; this modifier is shared by the seek buttons
    // and the play/pause control.
    val iconButtonModifier = Modifier.size(Size.forDevice(mobile = 48, tablet = 48).dp)
    // NONE means no popup; AUDIO or SUBTITLE selects both which track list is shown and which
    // button anchors it.
    var menuState by remember { mutableStateOf(TrackMenuType.NONE) }
    // Media details live in local state rather than being read from playbackState directly, so
    // they keep their last values whenever the state carries no media.
    var trackThumb by remember { mutableStateOf("") }
    var trackTitle by remember { mutableStateOf("") }
    var trackAuthor by remember { mutableStateOf("") }
    var trackType by remember { mutableStateOf(StreamType.NONE) }
    val orientation = getDeviceOrientation()

    // Keyed on orientation, so a rotation recreates the state with the new landscape flag instead
    // of keeping a stale one.
    val isLandscape = remember(orientation) {
        mutableStateOf(orientation == DeviceOrientation.LANDSCAPE)
    }

    // Refresh the displayed media details whenever the playback state changes
    LaunchedEffect(playbackState) {
        // A state with null media leaves the previously shown title, author, thumbnail and type
        // untouched.
        val media = playbackState.media ?: return@LaunchedEffect
        trackThumb = media.thumbnail.orEmpty()
        trackTitle = media.title.orEmpty()
        trackAuthor = media.subtitle.orEmpty()
        trackType = media.streamType
    }

    // While a track menu is open, the BackHandler composed further down is registered later and
    // takes the back press first, closing the menu instead of leaving the screen.
    BackHandler { onBack() }

    Box {
        // Root positions of the audio and subtitle buttons, used to anchor the track popup
        var subtitleButtonX by remember { mutableIntStateOf(0) }
        var subtitleButtonY by remember { mutableIntStateOf(0) }
        var audioButtonX by remember { mutableIntStateOf(0) }
        var audioButtonY by remember { mutableIntStateOf(0) }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Theme.colors.dark2)
                .padding(
                    horizontal = Size.forDevice(mobile = 24, tablet = 24).dp,
                    vertical = Size.forDevice(mobile = 16, tablet = 16).dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 20, tablet = 20).dp))

            CommonTextView(
                text = trackTitle,
                style = Theme.typography.h5, color = Theme.colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 10, tablet = 10).dp))

            // Only VOD shows the subtitle text; every other stream type shows content tags in its
            // place.
            if (trackType == StreamType.VOD) {
                CommonTextView(
                    text = trackAuthor,
                    style = Theme.typography.body2, color = Theme.colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis
                )
            } else GetContentTags(trackType)

            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 64, tablet = 64).dp))

            val tabletWidth = Modifier.width(Size.forDevice(tablet = 300).dp)
            val phoneWidth = Modifier.fillMaxWidth()
            // Value.forDevice chooses between the full-width phone modifier and the 300dp tablet
            // modifier; the same modifier is reused for the controls, thumbnail, scrubber and time
            // row so they share one width.
            val row_mod = Value.forDevice(phoneWidth, tabletWidth)
            Row(
                modifier = row_mod, horizontalArrangement = Arrangement.SpaceEvenly
            ) {

                // Seek buttons exist only for VOD, so other stream types show the play/pause
                // control alone in the row.
                if (trackType == StreamType.VOD) RotatingIconButton(
                    modifier = iconButtonModifier,
                    onClick = { viewModel.seekBackward(10_000) },
                    iconRes = R.drawable.ic_cast_10s_backward,
                    contentDescription = stringResource(R.string.accessibility_rewind),
                    icon = RotationDirection.CounterClockwise
                )

                // PlayPauseIcon may emit nothing at all for some non-VOD cases, leaving this row
                // empty for those streams.
                PlayPauseIcon(
                    modifier = iconButtonModifier,
                    contentType = trackType,
                    playbackState = playbackState,
                    onClick = { viewModel.playPause() },
                    isSessionConnected = sessionState.isSessionConnected,
                    isReceiverInBackground = sessionState.isReceiverInBackground
                )

                if (trackType == StreamType.VOD) RotatingIconButton(
                    modifier = iconButtonModifier,
                    onClick = { viewModel.seekForward(10_000) },
                    iconRes = R.drawable.ic_cast_10s_forward,
                    contentDescription = stringResource(R.string.accessibility_fast_forward),
                    icon = RotationDirection.Clockwise
                )
            }

            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 56, tablet = 56).dp))

            // In landscape both the thumbnail and its trailing spacer are dropped to save vertical
            // space.
            if (!isLandscape.value) {
                // Explicit width and height are set before aspectRatio, and clearAndSetSemantics
                // removes the image from the accessibility tree as decorative.
                CommonImageView(
                    modifier = row_mod
                        .width(Size.forDevice(mobile = 297, tablet = 297).dp)
                        .height(Size.forDevice(mobile = 167, tablet = 167).dp)
                        .aspectRatio(16f / 9f)
                        .clip(RoundedCornerShape(Size.forDevice(mobile = 8, tablet = 8).dp))
                        .clearAndSetSemantics { },
                    model = trackThumb, scale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(Size.forDevice(mobile = 40, tablet = 40).dp))
            }

            if (trackType == StreamType.VOD) {
                // Starting a drag pauses the receiver; releasing seeks to an absolute position
                // computed by the scrubber.
                ChromecastMediaScrubber(
                    progress = progressInfo,
                    onSeekStart = { viewModel.pause() },
                    onSeek = { position -> viewModel.seekTo(position) },
                    modifier = row_mod
                )

                Row(
                    modifier = row_mod,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Both values are treated as milliseconds and truncated to whole seconds, e.g.
                    // position 75_500 and duration 600_000 give 75 and 600, so the right label
                    // shows the remaining 525 seconds.
                    val positionSeconds = progressInfo.position.milliseconds.inWholeSeconds
                    val durationSeconds = progressInfo.duration.milliseconds.inWholeSeconds
                    CommonTextView(
                        text = formatClock(positionSeconds),
                        style = Theme.typography.body2, color = Theme.colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis
                    )
                    // The remaining time is shown with a leading minus sign.
                    CommonTextView(
                        text = "-" + formatClock(durationSeconds - positionSeconds),
                        style = Theme.typography.body2, color = Theme.colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis
                    )
                }
            }

            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 32, tablet = 32).dp))

            // During ads the info, audio and subtitle buttons are all hidden.
            if (trackType != StreamType.AD) {

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    val infoCd = stringResource(R.string.accessibility_info)
                    // A click goes to onInfoClick with both callbacks, while the separate
                    // onInteraction handler toggles geek mode on the view model.
                    IconButton(
                        onClick = { viewModel.onInfoClick(onInfo, onBack) },
                        modifier = Modifier
                            .minimumInteractiveComponentSize()
                            .onInteraction { viewModel.toggleGeekMode() }
                            .semantics { contentDescription = infoCd }
                    ) {
                        Icon(painter = painterResource(R.drawable.ic_info), contentDescription = null, tint = Color.White)
                    }

                    Spacer(modifier = Modifier.width(Size.forDevice(mobile = 32, tablet = 32).dp))

                    // onPlaced reports the button's position in root coordinates after every
                    // placement, so the anchor follows layout changes such as rotation.
                    IconButton(
                        onClick = { menuState = TrackMenuType.AUDIO },
                        modifier = Modifier.onPlaced { coordinates ->
                            val position = coordinates.positionInRoot()
                            audioButtonX = position.x.roundToInt()
                            audioButtonY = position.y.roundToInt()
                        }
                    ) {
                        Icon(painter = painterResource(R.drawable.ic_audio), contentDescription = null, tint = Color.White)
                    }

                    Spacer(modifier = Modifier.width(Size.forDevice(mobile = 32, tablet = 32).dp))

                    // Mirrors the audio button, storing its own coordinates so each popup opens
                    // beside the button that triggered it.
                    IconButton(
                        onClick = { menuState = TrackMenuType.SUBTITLE },
                        modifier = Modifier.onPlaced { coordinates ->
                            val position = coordinates.positionInRoot()
                            subtitleButtonX = position.x.roundToInt()
                            subtitleButtonY = position.y.roundToInt()
                        }
                    ) {
                        Icon(painter = painterResource(R.drawable.ic_subtitles), contentDescription = null, tint = Color.White)
                    }
                }
            }

            // The weight pushes the device row to the bottom of the column, below all the
            // controls.
            Spacer(modifier = Modifier.weight(1f))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Stopping is reachable from both the animated cast icon and the device name
                // beside it.
                ChromecastAnimateIcon(onClick = { onStop() })
                Spacer(modifier = Modifier.width(Size.forDevice(mobile = 8, tablet = 8).dp))
                // The device name appears only while a connected device is reported.
                connectedDevice?.let { device ->
                    CommonTextView(
                        modifier = Modifier.clickable { onStop() },
                        text = device.name, style = Theme.typography.body2, color = Theme.colors.textSecondary, maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 16, tablet = 16).dp))
        }

        // The popup block is composed only while a menu is open; setting the state back to NONE
        // removes it together with its back handler.
        if (menuState != TrackMenuType.NONE) {
            BackHandler { menuState = TrackMenuType.NONE }
            AnimatedVisibility(
                visible = (menuState != TrackMenuType.NONE),
                enter = fadeIn() + expandIn(),
                exit = shrinkOut() + fadeOut()
            ) {
                // Every choice below switches on menuState: SUBTITLE picks the subtitle anchor and
                // caption tracks, and any other value picks the audio anchor and audio tracks.
                val type = menuState
                val anchorX = if (menuState == TrackMenuType.SUBTITLE) subtitleButtonX else audioButtonX
                val anchorY = if (menuState == TrackMenuType.SUBTITLE) subtitleButtonY else audioButtonY
                val tracks =
                    if (menuState == TrackMenuType.SUBTITLE) mediaTracksHolder.captionTracks else mediaTracksHolder.audioTracks

                ChromecastMediaList(
                    anchorX = anchorX,
                    anchorY = anchorY,
                    tracks = tracks,
                    offset = offset,
                    onTrackSelected = { track -> viewModel.selectTrack(track, menuState) },
                    onDismiss = { menuState = TrackMenuType.NONE },
                    type = type,
                )
            }
        }
    }
}

/**
 * Shows a focusable popup listing tracks under a header, positioned by
 * AnchoredPopupPositionProvider from the anchor coordinates, optional offset and margin; clicks
 * are forwarded and dismissal goes back to the caller.
 */
@Composable
fun ChromecastMediaList(
    anchorX: Int,
    anchorY: Int,
    tracks: List<ChromecastMediaTrack>,
    offset: IntOffset? = null,
    onTrackSelected: (ChromecastMediaTrack) -> Unit,
    onDismiss: () -> Unit,
    type: TrackMenuType
) {
    // The margin is converted to pixels with the current density because the position provider
    // works in pixels, e.g. 8dp at density 2.0 becomes 16px.
    val popupMargin = with(LocalDensity.current) {
        Size.forDevice(mobile = 8, tablet = 10).dp.roundToPx()
    }

    // Logs the track names on every recomposition of the list.
    Timber.d("tracks: " + tracks.map { it.track.name })

    // Focusable lets the popup receive back presses; both back and an outside tap end in
    // onDismiss, which the caller uses to reset its menu state.
    val popupProperties = PopupProperties(
        focusable = true,
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        excludeFromSystemGesture = true
    )

    Popup(
        popupPositionProvider = AnchoredPopupPositionProvider(offset, anchorX, anchorY, popupMargin),
        onDismissRequest = onDismiss,
        properties = popupProperties
    ) {
        // The list state is remembered inside the popup content, so a fresh one is created each
        // time the popup opens.
        val lazyListState = rememberLazyListState()

        // Bring the currently selected track into view
        LaunchedEffect(tracks) {
            // Runs again whenever the tracks list changes; indexOfFirst returns -1 when nothing is
            // selected, and then no scroll happens.
            val selectedTrackIndex = tracks.indexOfFirst { it.selected }
            if (selectedTrackIndex >= 0) lazyListState.scrollToItem(selectedTrackIndex)
        }

        // The list is 250dp wide and grows up to 289dp high, scrolling past that.
        LazyColumn(
            modifier = Modifier
                .width(Size.forDevice(mobile = 250, tablet = 250).dp)
                .background(Theme.colors.dark1, RoundedCornerShape(Size.forDevice(mobile = 12, tablet = 12).dp))
                .heightIn(max = Size.forDevice(mobile = 289, tablet = 289).dp),
            state = lazyListState
        ) {
            // The header reads "subtitles" only for SUBTITLE; every other type gets the audio
            // title.
            val titleRes = if (type == TrackMenuType.SUBTITLE) R.string.subtitles else R.string.audio
            item {
                Column(
                    modifier = Modifier
                        .height(Size.forDevice(tv = 76, mobile = 40, tablet = 40).dp)
                        .padding(start = Size.forDevice(mobile = 12, tablet = 12).dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CommonTextView(
                        text = stringResource(titleRes),
                        style = Theme.typography.label,
                        color = Theme.colors.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Selecting a row only forwards the track; the popup stays open until it is dismissed.
            items(tracks) { track ->
                CommonTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onTrackSelected(track) }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    text = track.track.name,
                    style = Theme.typography.body2,
                    color = Theme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Slider over the playback position; it shows receiver progress and reports a seek target equal to
 * the dragged fraction times the duration.
 */
@Composable
fun ChromecastMediaScrubber(
    progress: ProgressInfo,
    onSeekStart: () -> Unit,
    onSeek: (Long) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f
) {
    val trackThickness = 10.dp
    val current = progress.position
    val total = progress.duration
    // Example: position 30_000 over duration 120_000 gives 0.25; a zero or negative duration gives
    // 0 and avoids the division.
    val fraction = if (total > 0L) (current.toFloat() / total).coerceIn(0f, 1f) else 0f

    // value the user is dragging to
    var scrubProgress by remember { mutableFloatStateOf(0f) }

    // value shown by the slider
    var cachedProgress by remember { mutableFloatStateOf(fraction) }

    // show the dragged value while scrubbing
    LaunchedEffect(scrubProgress) {
        if (scrubProgress != 0f) cachedProgress = scrubProgress
    }

    // follow the position reported by the receiver
    LaunchedEffect(current) {
        // Keyed only on position, so each new reported position overwrites the displayed value,
        // even during a drag.
        if (total > 0L) cachedProgress = (current.toFloat() / total).coerceIn(0f, 1f)
    }

    var isDragging by remember { mutableStateOf(false) }
    // Fires onSeekStart once each time dragging becomes true, not on every value change.
    LaunchedEffect(isDragging) {
        if (isDragging) onSeekStart()
    }

    // The slider displays cachedProgress while drags write scrubProgress, and the effects above
    // feed the drag value back into the display.
    Slider(
        value = cachedProgress,
        onValueChange = {
            isDragging = true
            scrubProgress = it
        },
        modifier = modifier.height(Size.forDevice(mobile = 48, tablet = 48).dp),
        onValueChangeFinished = {
            onSeek((scrubProgress * total).toLong())
            isDragging = false
        },
        colors = SliderDefaults.colors(
            thumbColor = Color.White,
            activeTrackColor = Color.Transparent,
            inactiveTrackColor = Color.Transparent
        ),
        thumb = { Box(modifier = Modifier.size(10.dp)) },
        track = { sliderState ->
            // normalized position of the slider within its range
            val trackFraction =
                (sliderState.value - sliderState.valueRange.start) / (sliderState.valueRange.endInclusive - sliderState.valueRange.start)
            val activeColor = Theme.colors.light40
            val inactiveColor = Theme.colors.light20

            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(trackThickness)
                    .clip(RoundedCornerShape(50))
            ) {
                // A corner radius of half the height gives pill-shaped ends; the full inactive bar
                // is drawn first and the active portion over it, scaled by trackFraction.
                val radius = CornerRadius(size.height / 2, size.height / 2)
                drawRoundRect(color = inactiveColor, cornerRadius = radius)
                drawRoundRect(
                    color = activeColor,
                    size = size.copy(width = size.width * trackFraction),
                    cornerRadius = radius
                )
            }
        },
        valueRange = valueRange
    )
}

/**
 * Draws a pause icon while playing, a play icon while paused and a spinner otherwise, or nothing
 * for non-VOD content that is neither pausable nor on a connected session.
 */
@Composable
fun PlayPauseIcon(
    modifier: Modifier = Modifier,
    contentType: StreamType,
    playbackState: CastPlaybackState,
    onClick: () -> Unit,
    isSessionConnected: Boolean,
    isReceiverInBackground: Boolean?
) {

    // The receiver-in-background flag decides pausability when known; when it is null, only DVR
    // counts as pausable.
    val isPausable = isReceiverInBackground ?: (contentType == StreamType.DVR)
    // Example: a live stream with the flag false and no connected session renders nothing here.
    if (contentType != StreamType.VOD && !isPausable && !isSessionConnected) {
        return
    }
    // States other than playing or paused yield no drawable, which selects the spinner branch
    // below.
    val playPauseInfo = when (playbackState) {
        is CastPlaybackPlaying -> Pair(R.drawable.ic_cast_pause, "Pause")
        is CastPlaybackPaused -> Pair(R.drawable.ic_play_arrow, "Play")
        else -> Pair(null, "Play / Pause")
    }

    val drawable = playPauseInfo.first
    val contentDescription = playPauseInfo.second
    drawable?.let { resId ->
        IconButton(onClick = { onClick() }) {
            Icon(
                painter = painterResource(id = resId),
                contentDescription = contentDescription,
                modifier = modifier,
                tint = Color.White
            )
        }
    } ?: Column(modifier = modifier) {
        CommonSpinnerView()
    }
}

@Preview(showBackground = true)
@Composable
fun Preview_ChromecastPlayerScreen() {
    ChromecastFullScreenPlayer(
        onBack = {}, onInfo = {}, onStop = {}
    )
}

/**
 * Icon button that invokes onClick and then briefly rotates its icon by the direction's degrees
 * before easing back to zero.
 */
@Composable
fun RotatingIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
    contentDescription: String,
    icon: RotationDirection,
    tint: Color = Color.White
) {

    // State to track whether the icon has been clicked
    var isClicked by remember { mutableStateOf(false) }

    // Animate rotation based on isClicked state
    val rotation by animateFloatAsState(
        targetValue = if (isClicked) icon.degrees else 0f,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "rotation"
    )

    // Reset rotation after the animation completes
    LaunchedEffect(isClicked) {
        // A click while isClicked is still true doesn't restart this effect, so the reset still
        // happens 250 ms after the first click, starting the return animation.
        if (isClicked) {
            delay(250)
            isClicked = false
        }
    }

    // The action runs before the rotation is triggered.
    IconButton(onClick = {
        onClick()
        isClicked = true
    }) {
        // rotationZ in graphicsLayer rotates only the drawing, so the icon's layout bounds and hit
        // area stay unchanged.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = modifier.graphicsLayer { rotationZ = rotation },
            tint = tint
        )
    }
}
