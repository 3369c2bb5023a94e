package rbak.dtv.foundation.android.amazon.live.tv.core

import android.content.Context
import android.media.PlaybackParams
import android.view.Surface
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.media.tv.companionlibrary.f
import com.google.android.media.tv.companionlibrary.g
import unnamed.BandwidthEstimator
import unnamed.InstanceSupplier
import unnamed.LoadPolicy
import unnamed.PlayerBuilder
import unnamed.PlayerListener
import unnamed.PlayerTrackSelector
import unnamed.Preconditions2
import unnamed.StreamMediaSource
import unnamed.TrackSelectorParameters
import unnamed.TrackSelectorParametersBuilder

/**
 * Implements g on top of at most one ExoPlayer at a time. While none exists, controls do nothing
 * and position and duration return 0.
 */
class LiveTvPlayer(
    private val appContext: Context,
    private val playerListener: PlayerListener
) : g {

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
    fun createPlayer(hlsMediaSource: StreamMediaSource) {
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
		val bandwidthMeter = BandwidthEstimator(applicationContext, initialBitrateEstimates)
		val trackSelector = PlayerTrackSelector(appContext)
		val parametersBuilder = TrackSelectorParametersBuilder(trackSelector.parameters)
		parametersBuilder.optionEnabled = true
		trackSelector.setParameters(TrackSelectorParameters(parametersBuilder))
		val loadErrorHandlingPolicy = LoadPolicy()
		val playerBuilder = PlayerBuilder(appContext)
		playerBuilder.setBandwidthMeter(bandwidthMeter)
		// Builder setters must run before build(); checkState throws once build has been called.
		Preconditions2.checkState(!playerBuilder.buildCalled)
		playerBuilder.trackSelectorSupplier = InstanceSupplier(trackSelector, 4)
		Preconditions2.checkState(!playerBuilder.buildCalled)
		playerBuilder.loadPolicySupplier = InstanceSupplier(loadErrorHandlingPolicy, 1)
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

    fun registerCallback(callback: f) {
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
            releasePlayer()
        } else {
            this.surface = surface
            player?.setVideoSurface(surface)
        }
    }

    override fun setVolume(volume: Float) {
		player?.volume = volume
    }

    fun unregisterCallback(callback: f) {
    }
}
