package w5

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.syrabex.createtv.custom.CustomWebView
import com.syrabex.createtv.javascript.AndroidInterfaces
import databinding.ViewPlayerBinding
import laola1.wrc.R
import listeners.PlayerEventListener
import playback.MediaSource
import playback.PlayerSettings

/**
 * The native player laid over the web page: an ExoPlayer on the view_player layout that plays the page's media
 * source. It tells the page how playback goes through the web view's script calls (CustomWebView's constants) and
 * the screen through [PlayerEventListener]. The page draws the controls, so the player view shows none.
 */
class VideoPlayerView(
    private val activity: Activity,
    private val webView: CustomWebView,
    private val screenMode: PlayerSettings.ScreenMode,
) : FrameLayout(activity) {
    private val binding: ViewPlayerBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_player, this, true)
    private var playerConfig: String = ""
    private var mediaObj: MediaSource? = null
    private var javascriptInterface: AndroidInterfaces? = null
    private var playerEvents: PlayerEventListener? = null
    private var started = false

    /** The player, from preparePlayer until release. */
    var player: ExoPlayer? = null
        private set

    /**
     * The length of the stream in ms, or null while nothing is loaded. It and the track lists below are kept on the
     * player's thread as they change: the page's script asks for them on the web engine's thread, from which the
     * player may not be read.
     */
    @Volatile
    var duration: Long? = null
        private set

    @Volatile
    private var trackInfo: Map<Int, List<TrackInfo>> = emptyMap()

    /** The audio tracks of the stream. */
    val audioTrackInfo: List<TrackInfo>
        get() = trackInfo[C.TRACK_TYPE_AUDIO].orEmpty()

    /** The video qualities of the stream. */
    val videoTrackInfo: List<TrackInfo>
        get() = trackInfo[C.TRACK_TYPE_VIDEO].orEmpty()

    /** The audio track playing, or null. */
    val currentAudioTrack: TrackInfo?
        get() = audioTrackInfo.firstOrNull { it.selected }

    /** The video quality playing, or null. */
    val currentVideoTrack: TrackInfo?
        get() = videoTrackInfo.firstOrNull { it.selected }

    /** The current position, every second while playing, for the page's progress bar. */
    private val timeUpdate = object : Runnable {
        override fun run() {
            player?.let { webView.evaluateJs("${CustomWebView.EXO_PLAYER_TIME_UPDATE_JS}(${it.currentPosition})") }
            postDelayed(this, TIME_UPDATE_MS)
        }
    }

    private val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            duration = player.duration.takeIf { it != C.TIME_UNSET }
            if (events.contains(Player.EVENT_TRACKS_CHANGED)) {
                trackInfo = listOf(C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO).associateWith { tracks(it) }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> notifyBuffering()
                Player.STATE_READY -> webView.evaluateJs(CustomWebView.EXO_PLAYER_READY_JS)
                Player.STATE_ENDED -> {
                    webView.evaluateJs(CustomWebView.EXO_PLAYER_ENDED_JS)
                    started = false
                    playerEvents?.onPlayerStopped()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            removeCallbacks(timeUpdate)
            if (isPlaying) {
                webView.evaluateJs(CustomWebView.EXO_PLAYER_PLAY_JS)
                if (!started) {
                    started = true
                    playerEvents?.onPlayerStarted()
                }
                post(timeUpdate)
            } else {
                webView.evaluateJs(CustomWebView.EXO_PLAYER_PAUSE_JS)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            webView.evaluateJs("${CustomWebView.EXO_PLAYER_PLAYBACK_ERROR_JS}(${error.errorCode})")
            started = false
            playerEvents?.onPlayerStopped()
        }
    }

    /** Keeps the page's player configuration (JSON) for this player. */
    fun withConfig(playerConfig: String): VideoPlayerView {
        this.playerConfig = playerConfig
        return this
    }

    fun setMediaObj(mediaObj: MediaSource) {
        this.mediaObj = mediaObj
    }

    fun setJavascriptInterface(javascriptInterface: AndroidInterfaces) {
        this.javascriptInterface = javascriptInterface
    }

    fun setPlayerEvents(playerEvents: PlayerEventListener) {
        this.playerEvents = playerEvents
    }

    /** Builds the player on the media source and starts it as soon as it is ready; the container shows. */
    fun preparePlayer() {
        val exoPlayer = ExoPlayer.Builder(activity).build()
        exoPlayer.addListener(listener)
        binding.videoPlayer.useController = false
        binding.videoPlayer.player = exoPlayer
        mediaObj?.url?.let { exoPlayer.setMediaItem(MediaItem.fromUri(it)) }
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        player = exoPlayer
        webView.showPlayerView()
    }

    /** Plays on (the screen is back). */
    fun notifyPlay() {
        player?.play()
    }

    /** The page's play/pause: pauses, or plays on when paused. */
    fun notifyPause() {
        player?.let { if (it.isPlaying) it.pause() else it.play() }
    }

    /** Tells the page that the stream is loading. */
    fun notifyBuffering() {
        webView.evaluateJs(CustomWebView.EXO_PLAYER_BUFFERING_JS)
    }

    /** The screen goes away: the player stays ready, paused. */
    fun notifyReady() {
        player?.pause()
    }

    fun pausePlayback() {
        player?.pause()
    }

    fun resumePlayback() {
        player?.play()
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    /** Jumps to the live edge of a live stream (the default position). */
    fun seekToLiveEdge() {
        player?.seekToDefaultPosition()
    }

    /** Selects the track of [trackId] (an id of [audioTrackInfo] or [videoTrackInfo]). */
    fun setAudioTrack(trackId: String) = selectTrack(C.TRACK_TYPE_AUDIO, trackId)

    fun setVideoTrack(trackId: String) = selectTrack(C.TRACK_TYPE_VIDEO, trackId)

    /** Stops and frees the player; the screen is told that it no longer shows. */
    fun release() {
        removeCallbacks(timeUpdate)
        binding.videoPlayer.player = null
        player?.removeListener(listener)
        player?.release()
        player = null
        duration = null
        trackInfo = emptyMap()
        started = false
        playerEvents?.onPlayerHidden()
    }

    private fun groups(type: Int): List<Pair<Int, Tracks.Group>> =
        player?.currentTracks?.groups.orEmpty().withIndex()
            .filter { it.value.type == type }
            .map { it.index to it.value }

    private fun tracks(type: Int): List<TrackInfo> = groups(type).flatMap { (groupIndex, group) ->
        (0 until group.length).map { track ->
            val format = group.getTrackFormat(track)
            TrackInfo(
                id = "$groupIndex:$track",
                label = format.label,
                language = format.language,
                bitrate = format.bitrate,
                width = format.width,
                height = format.height,
                selected = group.isTrackSelected(track),
            )
        }
    }

    private fun selectTrack(type: Int, trackId: String) {
        val player = player ?: return
        val groupIndex = trackId.substringBefore(':').toIntOrNull() ?: return
        val track = trackId.substringAfter(':').toIntOrNull() ?: return
        val group = groups(type).firstOrNull { it.first == groupIndex }?.second ?: return
        if (track !in 0 until group.length) return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, track))
            .build()
    }

    /** One track as the page gets it (JSON). */
    data class TrackInfo(
        val id: String,
        val label: String?,
        val language: String?,
        val bitrate: Int,
        val width: Int,
        val height: Int,
        val selected: Boolean,
    )

    private companion object {
        const val TIME_UPDATE_MS = 1000L
    }
}
