package com.dorrilix.player.interfaces

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.common.text.Cue
import unnamed.AudioSubtitleModel
import unnamed.LayoutState
import unnamed.PlaybackStateCallback
import unnamed.SourceList
import unnamed.VideoPlayerListener
import kotlinx.coroutines.flow.StateFlow

interface PlayerControllerInterface {
    /** True while an interactive overlay shows over the video. */
    val isOverlayShowing: StateFlow<Boolean>

    /** Width over height of the video picture. */
    val aspectRatio: StateFlow<Float>

    /** What the geek mode overlay shows, or null while it is closed. */
    val geekModeInfo: StateFlow<SourceList?>

    /** The subtitle cues to show now. */
    fun subtitleCues(): StateFlow<List<Cue>>

    /** True while an ad plays. */
    fun isAdPlaying(): StateFlow<Boolean>

    fun addListener(listener: AudioSubtitleModel)
    fun clearSurface()
    fun destroy()
    fun getBufferState(): StateFlow<*>
    fun getLoadingState(): StateFlow<*>
    fun getMetadata(): LayoutState
    fun getPlaybackState(): StateFlow<*>
    fun getTrackInfo(): StateFlow<*>
    /**
     * Renders into the caller's composition instead of returning a value.
     */
    @Composable
    fun GetEaseLiveOverlay(modifier: Modifier)
    fun isPlaying(): Boolean
    fun onKeyEvent(event: KeyEvent): Boolean
    fun pause()
    fun play()
    fun prepare()
    @Composable
    fun PlaybackSurface(modifier: Modifier)
    fun removeListener(listener: AudioSubtitleModel)
    fun resetPlayback()
    fun resetSurface()
    fun seekTo(seekTo: Long)
    fun setErrorListener(listener: VideoPlayerListener)
    fun setMediaUrl(mediaUrl: String)
    fun setPlaybackSpeed(speed: Float)
    fun setPositionUpdateInterval(intervalMs: Long)
    fun setStartPosition(position: Long)
    fun setStateCallback(nearestInteractive: PlaybackStateCallback)
    fun setVolume(volume: Float)
    fun stop()
    fun toggleMute()
}
