package rbak.dtv.foundation.android.amazon.live.tv.core

import android.content.Context
import android.media.PlaybackParams
import android.view.Surface
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.google.android.media.tv.companionlibrary.TvPlayer

/**
 * Implements TvPlayer on top of at most one ExoPlayer at a time. While none exists, controls do nothing
 * and position and duration return 0.
 */
class LiveTvPlayer(
    private val appContext: Context,
    private val playerListener: Player.Listener
) : TvPlayer {

    /**
     * The surface used to display the player content
     */
    private var surface: Surface? = null

    /**
     * The instance of the ExoPlayer
     */
	private var player: ExoPlayer? = null

    /**
     * Create the player for the given content, prepare it and start playback
     *
     * param hlsMediaSource the content to play
     */
    fun createPlayer(hlsMediaSource: MediaSource) {
        // Any previous player is released first, so two never play or hold the surface at once.
        releasePlayer()

		val applicationContext = appContext.applicationContext
		val timeUnset = -9223372036854775807L
		// Initial bitrate estimates keyed by network type
		val initialBitrateEstimates = HashMap<Int, Long>(8)
		initialBitrateEstimates[0] = 1000000L
		initialBitrateEstimates[2] = timeUnset
		initialBitrateEstimates[3] = timeUnset
		initialBitrateEstimates[4] = timeUnset
		initialBitrateEstimates[5] = timeUnset
		initialBitrateEstimates[10] = timeUnset
		initialBitrateEstimates[9] = timeUnset
		initialBitrateEstimates[7] = timeUnset
		val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext)
			.apply { initialBitrateEstimates.forEach { (networkType, bitrate) -> setInitialBitrateEstimate(networkType, bitrate) } }
			.build()
		val trackSelector = DefaultTrackSelector(appContext)
		trackSelector.setParameters(trackSelector.buildUponParameters().setForceHighestSupportedBitrate(true))
		val loadErrorHandlingPolicy = DefaultLoadControl()
		val playerBuilder = ExoPlayer.Builder(appContext)
		playerBuilder.setBandwidthMeter(bandwidthMeter)
		playerBuilder.setTrackSelector(trackSelector)
		playerBuilder.setLoadControl(loadErrorHandlingPolicy)
		player = playerBuilder.build().apply {
			// The surface may still be null here; setSurface attaches it later without rebuilding
			// the player.
			setVideoSurface(surface)
			addListener(playerListener)
			addMediaSource(hlsMediaSource)
			prepare()
			// Playback starts on its own once preparation completes.
			playWhenReady = true
		}
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0

	fun getDuration():  Long = player?.duration ?: 0

    fun getPlayer(): ExoPlayer? {
		return player
	}

	override fun pause() {
        player?.playWhenReady = false
    }

    override fun play() {
        player?.playWhenReady = true
    }

    fun registerCallback(callback: TvPlayer.Callback) {
    }

    /**
     * Release the player instance and any attached resources
     */
    fun releasePlayer() {
        player?.run {
            // The listener is removed first, so stop and release send it no callbacks.
            removeListener(playerListener)
            setVideoSurface(null)
            stop()
            release()
        }
        player = null
    }

    override fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    override fun setPlaybackParams(params: PlaybackParams) {
    }

    override fun setSurface(surface: Surface?) {
        // A null surface tears the whole player down rather than just detaching video.
        // createPlayer must run again to resume.
        if (surface == null) {
            this.surface = null
            releasePlayer()
        } else {
            this.surface = surface
            player?.setVideoSurface(surface)
        }
    }

    override fun setVolume(volume: Float) {
		player?.volume = volume
    }

    fun unregisterCallback(callback: TvPlayer.Callback) {
    }
}
