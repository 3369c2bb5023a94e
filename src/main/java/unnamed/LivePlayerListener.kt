/*
 * Turns player events into app callbacks, Compose and flow state, and messages to an interactive
 * overlay. Playback state changes update playerState and reach ListenerFanout only when the state
 * differs. When an overlay controller is attached, its bridge also receives control states and
 * positions. The first ready state starts a main-thread position runnable, which ending playback
 * or stopPositionPolling cancels. Track, cue, video size and metadata events refresh the cached
 * track lists, the cue flow, the aspect ratio flow and the overlay timecodes. playerRef and
 * overlayController are never assigned here, and every use of them is null-safe.
 */
package unnamed

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.IOException
import timber.log.Timber

class LivePlayerListener(
    val sessionRepository: SessionRepository,
    val callbacks: ListenerFanout,
    val stateProvider: StateProvider,
    val trackSelectorHolder: AnalyticsListener
) : PlayerListener {

    /**
     * When null, overlay updates are skipped, but the app callbacks still fire.
     */
    var overlayController: InteractiveOverlayController? = null

    // Main-thread handler and runnable started once playback becomes ready
    var position_handler: Handler? = null
    /**
     * Together with position_handler, this is non-null only between the first ready state and
     * stopPositionPolling, and that null check is what prevents a second runnable.
     */
    var position_runnable: MultiTaskRunnable? = null
    var playerRef: Player? = null
    var instance: ScheduledJob? = null
    /**
     * Last computed window position, or the sentinel for no known position; stopPositionPolling
     * restores the same sentinel.
     */
    var last_position_ms: Long = -9223372036854775807L
    /**
     * Wall-clock millis of the last position change; -1 means nothing has been recorded yet, so
     * the next recordPosition always stores.
     */
    var last_update_time_ms: Long = -1L

    /**
     * Removes the posted runnable and any other pending messages on the handler, then clears the
     * fields, so a later ready state can start polling again.
     */
    fun stopPositionPolling() {
        val r = position_runnable
        val h = position_handler
        if (r != null && h != null) h.removeCallbacks(r)
        h?.removeCallbacksAndMessages(null)
        position_handler = null
        position_runnable = null
        last_position_ms = -9223372036854775807L
        last_update_time_ms = -1L
    }

    // Stores the current position and the time at which it last changed
    fun recordPosition(lv: Player) {
        val ts = PlayerTimelines.currentWindow(lv)
        // The position is window start plus offset; for example, start 1,000,000 and offset 2,500
        // give 1,002,500. Without a current window, the sentinel is used instead.
        val newPos = ts?.let { it.startTimeMs + it.offsetMs } ?: -9223372036854775807L

        // The timestamp moves only when the position moves, so last_update_time_ms records when
        // the position last changed, not when it was last checked.
        if (newPos == last_position_ms && last_update_time_ms != -1L) {
            return   // position hasn't changed
        }
        last_position_ms = newPos
        last_update_time_ms = System.currentTimeMillis()
    }

    val inputState = MutableStateFlow<Any?>(null)
    /**
     * The two input flows go through transformLatest with transforms that differ only in their
     * byte id.
     */
    val inputFlow = FlowTransforms.transformLatest(inputState, LatestValueTransform(3, null, 0.toByte()))

    val secondInputState = MutableStateFlow<Any?>(null)
    val secondInputFlow = FlowTransforms.transformLatest(secondInputState, LatestValueTransform(3, null, 1.toByte()))

    /**
     * Holds 16:9 until updateAspectRatio finds a real ratio.
     */
    val aspectRatio = MutableStateFlow(16f / 9f)
    /**
     * The public names point at the same mutable flows, not at read-only copies.
     */
    val aspectRatioSource = aspectRatio

    val videoSize = MutableStateFlow(emptyList<HLSSegmentEvent>())
    val videoSizeSource = videoSize

    val _isPlaying = MutableStateFlow(false)
    val isPlaying = _isPlaying

    override fun onCues(eh: DeviceInfo) {
        // Each cue event replaces the whole list.
        videoSize.value = eh.cues
    }

    override fun onEvents(qp: Player, np: PlayerEvents) {
        // The playing flow follows qp.isActive on every call, whatever events np holds.
        _isPlaying.value = qp.isActive
        // Only event ids 7 or 4 trigger play or pause reporting. A pause is reported only outside
        // ads and in the ready state (3), so buffering or idle stops are not announced here.
        if (np.contains(7) || np.contains(4)) {
            if (qp.isPlaying) {
                val newState = PlayerState2.PLAY
                // Unlike onPlaybackStateChanged, this reports even when playerState already holds
                // the same value.
                callbacks.onPlayerStateChanged(newState, playerRef?.currentPosition ?: 0L)
                playerState = newState
                overlayController?.bridge?.notifyState(ControlState.PLAYING)
            } else if (!qp.isPlayingAd && qp.playbackState == 3) {
                val newState = PlayerState2.PAUSE
                callbacks.onPlayerStateChanged(newState, playerRef?.currentPosition ?: 0L)
                playerState = newState
                overlayController?.bridge?.notifyState(ControlState.PAUSED)
            }
        }
    }

    val trackCache = AdInfo2()

    override fun onMetadata(w: Metadata) {
        // Without a controller, metadata is ignored entirely.
        overlayController?.let { controller ->
            val assetTimestamps = w.entries
            val player = controller.player
            val duration = player.duration
            val position = player.currentPosition

            for (i in assetTimestamps.indices) {
                val entry = assetTimestamps[i]

                // Entries that are neither text type keep -1, and negative parse results are
                // skipped too, so only non-negative stamps reach the bridge.
                var utcTs: Long = -1L
                if (entry is TextInfoEntry) {
                    utcTs = InteractiveOverlayController.parseUtcTimestamp(entry.text)
                } else if (entry is TextTagEntry) {
                    utcTs = InteractiveOverlayController.parseUtcTimestamp(entry.text)
                }

                if (utcTs >= 0) {
                    // Every stamp is sent with the same position and duration, read once before
                    // the loop.
                    controller.bridge.updateTimecodes(utcTs, position, duration)
                }
            }
        }
    }

    var playerState: PlayerState2 = PlayerState2.NONE

    override fun onPlaybackStateChanged(i: Int) {
        // Start the position runnable the first time playback becomes ready
        if (i == 3 && position_handler == null && position_runnable == null) {
            last_position_ms = -9223372036854775807L
            last_update_time_ms = -1L
            position_handler = Handler(Looper.getMainLooper())
            // Posted on the main looper, and the runnable receives this listener and id 25.
            position_runnable = MultiTaskRunnable(this, 25.toByte()).also { position_handler!!.post(it) }
        }

        // Maps player states 1 idle, 2 buffering, 3 ready and 4 ended; ended also stops position
        // polling, and unknown values fall back to NONE.
        val newState = when (i) {
            2 -> PlayerState2.BUFFERING
            3 -> PlayerState2.READY_TO_PLAY
            1 -> PlayerState2.NONE
            4 -> {
                stopPositionPolling()
                PlayerState2.FINISHED
            }
            else -> PlayerState2.NONE
        }

        // Callbacks hear about a state only when it differs from the last one; for example, two
        // buffering events in a row report once.
        if (playerState != newState) {
            playerState = newState
            callbacks.onPlayerStateChanged(newState, playerRef?.currentPosition ?: 0L)
        }

        // The overlay gets a position report on every state change, even when playerRef is null.
        overlayController?.reportPlaybackPosition()

        playerRef?.let { vp ->
            overlayController?.let { ctrl ->
                val bridge = ctrl.bridge

                // Ready maps to PLAYING or PAUSED depending on vp.isPlaying, idle maps to PAUSED,
                // and unknown states send nothing to the overlay.
                val stateToSend: ControlState? = when (i) {
                    2 -> ControlState.BUFFERING
                    3 -> {
                        // Announce readiness only once
                        if (!ctrl.started) {
                            ctrl.started = true
                            bridge.sendBroadcast(Intent("easelive.player.ready"))
                        }

                        if (vp.isPlaying) {
                            ControlState.PLAYING
                        } else {
                            ControlState.PAUSED
                        }
                    }
                    4 -> ControlState.STOPPED
                    1 -> ControlState.PAUSED
                    else -> null
                }

                stateToSend?.let { bridge.sendPlayerState(it) }
                ctrl.reportPlaybackPosition()
            }
        }
    }

    override fun onPlayerError(e: PlaybackException) {
        // The session state, read through casts to StateProviderImpl and PlayerSessionState, is
        // appended to each log line.
        val job = (stateProvider as StateProviderImpl).store.state.value as PlayerSessionState
        Timber.log.e("onPlayerError: ${e.message} (code ${e.errorCodeName}) $job")
        // For source errors, HTTP failures also log the request URI, reason and type.
        if (e is ExoPlaybackException && e.type == ExoPlaybackException.TYPE_SOURCE) {
            Checks.checkState(e.type == ExoPlaybackException.TYPE_SOURCE)
            val cause = e.cause as IOException
            if (cause is HttpDataSource.HttpDataSourceException) {
                val url = cause.dataSpec.uri
                val cv = cause.reason
                val httpType = cause.type
                Timber.log.e("URL: $url failed with reason code $cv and type $httpType $job")
            }
        }

        // Error code 1002 is not surfaced: the player returns to its default position and prepares
        // again, and no state or error callback fires.
        if (e.errorCode == 1002) {
            Timber.log.i("Sync to current live position $job")
            playerRef?.seekToDefaultPosition()
            playerRef?.prepare()
            return
        }

        // Every other error reports FAILED_PLAY_BACK and then a PlaybackError that carries the
        // code as text.
        val newState = PlayerState2.FAILED_PLAY_BACK
        callbacks.onPlayerStateChanged(newState, playerRef?.currentPosition ?: 0L)
        callbacks.onPlaybackError(PlaybackError(e.message, e.errorCode.toString()))
    }

    override fun onTimelineChanged(hqb1: Timeline, i: Int) {
        // Timeline changes only refresh the stored position; callbacks hear nothing.
        playerRef?.let { recordPosition(it) }
    }

    /**
     * Both lists start with one default model, so observers see a non-empty list before the first
     * track change.
     */
    val _audioTracks: MutableState<List<AudioSubtitleModel>> = mutableStateOf(listOf(AudioSubtitleModel()))
    val _subtitleTracks: MutableState<List<AudioSubtitleModel>> = mutableStateOf(listOf(AudioSubtitleModel()))

    override fun onTracksChanged(fvb1: AudioAttributes2) {
        // For audio and then subtitles, the cached tracks and groups are replaced first, then the
        // Compose state, and the callbacks come last, so the cache is current when listeners run.
        val (audio, audioTrackGroups) = trackCache.trackHelper.extractTracks(
            fvb1,
            TrackLambdas(13.toByte()),
            FormatLambdas(13.toByte())
        )

        trackCache.audioTrackGroups.clear()
        trackCache.audioTrackGroups.addAll(audioTrackGroups)

        trackCache.audioTracks.clear()
        trackCache.audioTracks.addAll(audio)

        _audioTracks.value = audio
        callbacks.onAudioListChanged(_audioTracks.value)

        val (subtitle, subtitleTrackGroups) = trackCache.trackHelper.extractSubtitles(fvb1)

        trackCache.subtitleTrackGroups.clear()
        trackCache.subtitleTrackGroups.addAll(subtitleTrackGroups)

        trackCache.subtitles.clear()
        trackCache.subtitles.addAll(subtitle)

        _subtitleTracks.value = subtitle

        callbacks.onSubtitleListChanged(_subtitleTracks.value)

        // Track formats can carry dimensions before the video size is known, so the ratio is
        // recomputed here as well.
        updateAspectRatio()
    }

    override fun onVideoSizeChanged(mic1: SuppressionReason) {
        // Only width and height are forwarded; the pixel ratio is applied in updateAspectRatio
        // from the player's own video size.
        val videoSize = VideoSize(mic1.width, mic1.height)
        callbacks.onVideoSizeChanged(videoSize)
        updateAspectRatio()
    }

    override fun onVolumeChanged(f: Float) {
        callbacks.onVolumeChanged(f)
    }

    // Uses the video size when known, else the first track format with known dimensions
    fun updateAspectRatio() {
        playerRef?.let {
            val size = it.videoSize
            // A zero or negative dimension means the size is not known yet, so track formats are
            // used instead.
            val sizeValue = if (size.width > 0 && size.height > 0) size else null
            // The ratio is width over height times the pixel ratio; for example, 1920x1080 with
            // pixel ratio 1 gives about 1.78. For a format rotated by 90 or 270 degrees, height
            // and width swap places.
            val ratio = sizeValue?.let { aspectRatioValue -> aspectRatioValue.width.toFloat() / aspectRatioValue.height * aspectRatioValue.pixelWidthHeightRatio } ?: it.currentTracks.groups.asSequence()
                .filter(TrackLambdas(10.toByte()))
                .flatMap(TrackLambdas(11.toByte()))
                .firstOrNull { format: Format -> format.width != -1 && format.height != -1 }
                ?.let { format ->
                    if (format.rotationDegrees % 180 == 0)
                        format.width.toFloat() / format.height * format.pixelWidthHeightRatio
                    else
                        format.height.toFloat() / format.width * format.pixelWidthHeightRatio
                }
            // When neither source has dimensions, the previous ratio stays, which starts as 16:9.
            ratio?.let { re -> aspectRatio.value = re }
        }
    }
}
