/*
 * Runs one TV input session: onPlayProgram reads a channel id from the program's provider data and
 * asks the channel interface for a stream URL on the IO scope while blocking the caller. It trims
 * that URL to the HLS playlist and hands an HLS media source to liveTvPlayer. The same object is
 * registered as liveTvPlayer's listener at construction, so playback state changes come back into
 * onPlaybackStateChanged, which drives the notifyVideoAvailable, notifyContentAllowed and
 * notifyVideoUnavailable calls. Tuning, content blocking and release each call
 * liveTvPlayer.releasePlayer. isConfigLoaded is fixed per session, and while it is false no
 * program plays.
 */
package rbak.dtv.foundation.android.amazon.live.tv.managers

import android.content.Context
import android.media.tv.TvContentRating
import android.media.tv.TvInputManager
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.hls.HlsMediaSource.Factory
import com.google.android.media.tv.companionlibrary.BaseTvInputService
import com.google.android.media.tv.companionlibrary.TvPlayer
import com.google.android.media.tv.companionlibrary.model.Program
import com.google.android.media.tv.companionlibrary.model.RecordedProgram
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvPlayer
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvPlayerInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface
import timber.log.Timber

/**
 * Serves both as the marker searched for in stream URLs and as the suffix put back after cutting
 * at it.
 */
private const val M3U8_EXTENSION = "m3u8"

/**
 * One live-TV session. It resolves a program's channel to an HLS stream, plays it through
 * liveTvPlayer, and reports availability with the notify calls. It also receives the player's
 * events as its Player.Listener.
 */
class LiveTvInputManager(
    private val isConfigLoaded: Boolean,
    private val tvInputServiceChannelManager: TvInputServiceChannelInterface,
    appContext: Context,
    inputId: String,
    liveTvPlayerFactory: LiveTvPlayerInterface
) : BaseTvInputService.Session(appContext), Player.Listener {

    /**
     * Lookups from onPlayProgram run here on the IO dispatcher; the SupervisorJob keeps one failed
     * child from cancelling the scope for later lookups.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Built once per session with this object as its listener, so player events arrive in the
     * Player.Listener overrides below.
     */
    private val liveTvPlayer: LiveTvPlayer = liveTvPlayerFactory.create(this)

    /**
     * Cuts the URL right after the first m3u8 and drops any query or fragment, so
     * live/index.m3u8?t=1 becomes live/index.m3u8. The match is a plain substring, so
     * hls/m3u8/a.ts is cut to hls/m3u8. A URL without m3u8 is logged and gives null.
     */
    private fun getM3u8BaseUrl(url: String): String? {
        return if (url.contains(M3U8_EXTENSION)) {
            val baseUrl = url.substringBefore(M3U8_EXTENSION) + M3U8_EXTENSION
            baseUrl
        } else {
            Timber.e("The provided URL does not contain '$M3U8_EXTENSION'")
            null
        }
    }

    /**
     * Reads channelId from the JSON in the program's internal provider data. An empty id returns Uri.EMPTY without a lookup.
     * Bad JSON or a failed lookup is logged and also yields Uri.EMPTY, which onPlayProgram treats
     * as not playable.
     */
    suspend fun getUrlForChannel(program: Program): Uri {
        try {
            // The bytes are decoded with the platform default charset; optString returns an empty
            // string when the key is absent, and the check below catches that.
            val channelId = JSONObject(String(program.internalProviderDataByteArray)).optString("channelId")

            if (channelId.isEmpty()) {
                return Uri.EMPTY
            }

            // Any exception from this suspend lookup lands in the catch below.
            val url = tvInputServiceChannelManager.getPlayableUrlForChannel(channelId)

            return Uri.parse(getM3u8BaseUrl(url))
        } catch (e: Exception) {
            Timber.e(e)
            return Uri.EMPTY
        }
    }

    /**
     * The base session reaches playback through this wrapper, the same instance this class creates
     * and releases.
     */
    override fun getTvPlayer(): TvPlayer = liveTvPlayer

    /**
     * Player.Listener callbacks left empty here and below are ignored; onPlaybackStateChanged is
     * the only listener method that acts on player events.
     */
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    /**
     * Blocked content is stopped by releasing the player; nothing in this class restarts it, so
     * only a later play request builds a new one.
     */
    override fun onBlockContent(contentRating: TvContentRating?) {
        liveTvPlayer.releasePlayer()
    }

    override fun onCues(cueGroup: CueGroup) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onEvents(
        player: Player,
        events: Player.Events
    ) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun onPlayProgram(program: Program?, startPosMs: Long): Boolean {
        // Without a program or a loaded configuration, the call returns false before any lookup or
        // player work.
        if (program == null || !isConfigLoaded) {
            return false
        }

        // onPlayProgram must return its Boolean synchronously, so the calling thread blocks here
        // until the suspend lookup finishes on the IO scope.
        val playableChannelUri = runBlocking { scope.async { getUrlForChannel(program) }.await() }

        if (playableChannelUri == Uri.EMPTY) {
            return false
        }

        // The stream is always built as HLS over the default HTTP data source, which matches the
        // m3u8 trimming in getUrlForChannel.
        val factory = Factory(DefaultHttpDataSource.Factory())

        // Media item for the playable URI with default clipping, DRM and live settings
        val mediaItem = MediaItem.Builder().setUri(playableChannelUri).build()

        val exoPlayerMediaSource = factory.createMediaSource(mediaItem)
        liveTvPlayer.createPlayer(exoPlayerMediaSource)
        // Video is reported available as soon as the player is built, before it reaches READY;
        // onPlaybackStateChanged reports it again on READY and withdraws it while buffering.
        notifyVideoAvailable()
        return true
    }

    /**
     * Recorded programs are not supported, so every such request is refused.
     */
    override fun onPlayRecordedProgram(recordedProgram: RecordedProgram?): Boolean = false

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Without a current player, the state change is ignored.
        val player = liveTvPlayer.getPlayer() ?: return

        // READY with playWhenReady set marks both video and content as allowed, while READY during
        // a pause sends nothing.
        if (player.playWhenReady && playbackState == Player.STATE_READY) {
            notifyVideoAvailable()
            notifyContentAllowed()
        } else if (abs(player.playbackParameters.speed - 1.0f) < 0.1 && player.playWhenReady && playbackState == Player.STATE_BUFFERING) {
            notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_BUFFERING)
        }
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    /**
     * Errors send no notify call, so the last reported availability stays in place.
     */
    override fun onPlayerError(error: PlaybackException) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onRelease() {
        // The base release runs first, and then this session's player is released as well.
        super.onRelease()
        liveTvPlayer.releasePlayer()
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
    }

    override fun onSetCaptionEnabled(enabled: Boolean) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onTune(channelUri: Uri): Boolean {
        // Each tune first marks video unavailable for tuning and drops the current stream, then
        // passes the new channel URI to the base session. It returns true whatever the base call
        // returns.
        notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_TUNING)
        liveTvPlayer.releasePlayer()
        super.onTune(channelUri)
        return true
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<Cue>) {
    }
}
