/*
 * Extension helpers for a Google Cast session, each standalone with no shared state.
 * resolveContentType sorts the remote media client's current item into a StreamType, which
 * GetContentTags turns into an on-screen badge. toPlaybackItem maps a Cast MediaInfo to a
 * PlaybackItem. The CastDevice and DeviceInfo helpers decide when the mini player shows and
 * whether a device is a phone or tablet. rememberLocalNetworkPermissionGuard wraps an action
 * behind a local network permission request.
 */
package com.dorrilix.player.chromecast

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.android.gms.cast.MediaInfo
import com.dorrilix.player.R
import com.dorrilix.player.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.CastDevice
import unnamed.CastPlaybackState
import unnamed.InactivePlaybackState
import com.google.android.gms.cast.framework.media.RemoteMediaClient as CastMediaClient
import com.google.android.gms.cast.MediaMetadata
import unnamed.LocalNetworkPermissionGuard
import unnamed.ContentType2
import unnamed.DeviceInfo
import unnamed.DeviceType
import unnamed.PlaybackItem
import unnamed.ServiceCallback
import unnamed.StreamType

// ═══════════════════════════════════════════════════════════════════════════════════════════════════════════════
// Top-level helper functions

fun CastMediaClient.resolveContentType(): StreamType {
    // No media info or no status yields NONE before anything else is read, and an ad in progress
    // wins over every other classification.
    val info = getMediaInfo() ?: return StreamType.NONE
    val status = getMediaStatus() ?: return StreamType.NONE
    if (status.isPlayingAd) return StreamType.AD
    val mediaDuration = info.streamDuration
    val isVod = mediaDuration > 0L
    val dvrSupport = info.startAbsoluteTime != -1L
    val dvrRange = status.liveSeekableRange
    val isDvr = dvrRange != null && dvrRange.startTime < dvrRange.endTime
    // Bit 2L of supportedMediaCommands must be set, together with a real seekable range, for DVR
    // to be chosen.
    val supportsDvr = (status.supportedMediaCommands and 2L) != 0L
    // A missing key or a failed lookup or parse leaves contentType null, which only means the item
    // is not a linear channel.
    val contentTypeString = runCatching { info.customData?.optString("contentType") }.getOrNull()
    val contentType = contentTypeString?.let {
        runCatching { ContentType2.from(it) }.getOrNull()
    }
    val isLinearChannel = contentType == ContentType2.VIDEO_CHANNEL ||
            contentType == ContentType2.SUB_CHANNEL
    // For INVALID, NONE and BUFFERED a positive duration wins, so VOD beats linear. For example,
    // BUFFERED with duration 0 and contentType VIDEO_CHANNEL gives LINEAR_CHANNEL. A start time
    // alone, with no usable seekable range, gives NONE.
    return when (info.streamType) {
        -1 /* INVALID */, 0 /* NONE */ -> when {
            isVod -> StreamType.VOD
            isLinearChannel || dvrSupport || isDvr -> when {
                isLinearChannel -> StreamType.LINEAR_CHANNEL
                isDvr && supportsDvr -> StreamType.DVR
                else -> StreamType.NONE
            }
            else -> StreamType.NONE
        }
        1 /* BUFFERED */ -> when {
            isVod -> StreamType.VOD
            isLinearChannel || dvrSupport || isDvr -> when {
                isLinearChannel -> StreamType.LINEAR_CHANNEL
                isDvr && supportsDvr -> StreamType.DVR
                else -> StreamType.NONE
            }
            else -> StreamType.NONE
        }
        // LIVE never becomes VOD; without a channel type or seekable DVR window it stays LIVE.
        2 /* LIVE */ -> when {
            isLinearChannel -> StreamType.LINEAR_CHANNEL
            isDvr && supportsDvr -> StreamType.DVR
            else -> StreamType.LIVE
        }
        else -> StreamType.NONE
    }
}

fun DeviceInfo.isMobileOrTablet(): Boolean {
    // Without a device type the answer is false. The when has no else, so a new DeviceType value
    // needs its own branch here before this compiles.
    if (!this.hasDeviceType()) return false
    return when (this.getDeviceType()) {
        DeviceType.MOBILE  -> true
        DeviceType.TABLET  -> true
        DeviceType.TV      -> false
        DeviceType.XR      -> false
        DeviceType.HORIZON_OS -> false
    }
}

/**
 * Receivers that are ServiceCallback instances, or that are hidden, never get the mini player.
 */
fun CastDevice.shouldShowMiniPlayer(
    playerHasMedia: Boolean,
    isPlayerFullScreen: Boolean
): Boolean = playerHasMedia && !isPlayerFullScreen && this !is ServiceCallback && !this.isHidden

fun MediaInfo.toPlaybackItem(): PlaybackItem {
    val md  = metadata
    // The first image's URL is kept only when it is absolute http or https, with a host and a
    // non-empty path; otherwise the field is an empty string.
    val imageUrl = md?.images
        ?.firstOrNull()
        ?.url
        ?.let { it.takeIf { uri -> uri.isAbsolute && (uri.scheme == "http" || uri.scheme == "https") && uri.host != null && uri.path?.isNotEmpty() == true } }
        ?.toString()
        .orEmpty()
    // streamType is always NONE here, not derived from the MediaInfo.
    return PlaybackItem(
        subtitle = md?.let {
            // Missing metadata or a missing key gives an empty string.
            it.getString(MediaMetadata.KEY_SUBTITLE)
        }.orEmpty(),
        title  = md?.let {
            it.getString(MediaMetadata.KEY_TITLE)
        }.orEmpty(),
        description   = imageUrl,
        streamType = StreamType.NONE,
        url = contentUrl ?: "",
        type          = contentType,
        customData    = customData
    )
}

@Composable
fun GetContentTags(streamType: StreamType) {
    // DVR and LIVE draw the same text badge. AD draws an image badge with no text padding, and
    // every other type draws nothing.
    when (streamType) {
        StreamType.AD -> BadgeAnnotationView(
            model = BadgeAnnotationModel(
                displayType = BadgeDisplayType.IMAGE,
                value = "AD",
                type = BadgeKind.AD,
                addBackground = true,
                textHorizontalPaddingInDp = 0,
            ),
        )
        StreamType.LINEAR_CHANNEL -> BadgeAnnotationView(
            model = BadgeAnnotationModel(
                displayType = BadgeDisplayType.TEXT,
                value = stringResource(R.string.epg_on_now),
                type = BadgeKind.ON_NOW,
                addBackground = true,
                textHorizontalPaddingInDp = 5,
            )
        )
        StreamType.DVR -> BadgeAnnotationView(
            model = BadgeAnnotationModel(
                displayType = BadgeDisplayType.TEXT,
                value = stringResource(R.string.badge_live_text),
                type = BadgeKind.LIVE,
                addBackground = true,
                textHorizontalPaddingInDp = 5,
            )
        )
        StreamType.LIVE -> BadgeAnnotationView(
            model = BadgeAnnotationModel(
                displayType = BadgeDisplayType.TEXT,
                value = stringResource(R.string.badge_live_text),
                type = BadgeKind.LIVE,
                addBackground = true,
                textHorizontalPaddingInDp = 5,
            )
        )
        else ->{
            //do nothing
        }
    }
}

/*
`action` is passed as a key to `remember { ... }`,
so the remembered callbacks are recreated when it changes.
*/
@Composable
fun rememberLocalNetworkPermissionGuard(
    action: () -> Unit
): () -> Unit {
    val context = LocalContext.current

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = remember(action) {  {
                action.invoke()
            }
        }
    )

    // The guard is rebuilt whenever context, action or launcher changes, so the returned function
    // always holds the current ones.
    val maybeExecuteAfterPermission = remember(context, action, launcher) {
        LocalNetworkPermissionGuard(context, action, launcher)
    }

    return maybeExecuteAfterPermission
}

/**
 * The mini player shows while a connected cast device has media and [isMiniPlayerVisible] allows it.
 */
fun shouldShowMiniPlayer(
    playbackState: CastPlaybackState,
    isConnected: Boolean,
    isMiniPlayerVisible: Boolean
): Boolean = isConnected && playbackState !is InactivePlaybackState && isMiniPlayerVisible
// ═══════════════════════════════════════════════════════════════════════════════════════════════════════════════
