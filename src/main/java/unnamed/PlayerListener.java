/*
 * Declares playback event callbacks, each with an empty default body, so an implementer overrides
 * only the events it handles.
 */
package unnamed;

import androidx.media3.common.PlaybackException;

import java.util.List;

/** Listener for events. All methods are optional. */
public interface PlayerListener {


  default void onEvents(qp8 player, np8 events) {}

  default void onMediaMetadataChanged(sy6 mediaMetadata){}
  default void onPlaylistMetadataChanged(sy6 playlistMetadata){}

  default void onAudioAttributesChanged(y20 audioAttributes) {}
  default void onPlaybackParametersChanged(qo8 playbackParamters) {}


  default void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

  default void onAudioSessionIdChanged(int audioSessionId) {}

  default void onVolumeChanged(float volume) {}

  default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

  default void onDeviceInfoChanged(mc3 deviceInfo) {}

  default void onDeviceVolumeChanged(int volume, boolean muted) {}

  default void onSurfaceSizeChanged(int width, int height) {}

  default void onVideoSizeChanged(mic videoSize) {}

  default void onRenderedFirstFrame() {}

  default void onMetadata(w87 metadata) {}

  default void onTrackSelectionParametersChanged(zub parameters) {}

  default void onTracksChanged(fvb tracks) {}

  default void onIsLoadingChanged(boolean isLoading) {}

  default void onAvailableCommandsChanged(mp8 availableCommands) {}

  default void onTimelineChanged(hqb timeline, int reason) {}

  default void onMediaItemTransition(
      xx6 mediaItem, int reason) {}

  /**
   * Separate from onIsLoadingChanged even though both take the same argument; overriding one does
   * not receive calls made to the other.
   */
  default void onLoadingChanged(boolean isLoading) {}

  default void onPlaybackStateChanged(int playbackState) {}
  /**
   * Reports playWhenReady and the playback state in one call, while onPlaybackStateChanged and
   * onPlayWhenReadyChanged report them separately; each is a distinct method to override.
   */
  default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
  default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

  default void onPositionDiscontinuity(int reason) {}

  default void onRepeatModeChanged(int repeatMode) {}

  default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

  default void onIsPlayingChanged(boolean isPlaying) {}

  /**
   * Overloads onPositionDiscontinuity(int); overriding only one overload leaves calls to the other
   * going to its empty default.
   */
  default void onPositionDiscontinuity(pp8 oldPosition, pp8 newPosition, int reason) {}


  /**
   * The two onCues overloads take an eh2 and a raw List; the raw List has no element type, so
   * implementers must cast its entries themselves.
   */
  default void onCues(eh2 cueGroup) {
  }

  default void onCues(List cues) {
  }

  default void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

  default void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

  /**
   * onPlayerErrorChanged and onPlayerError are separate methods with the same argument, so an
   * override of one leaves the other empty.
   */
  default void onPlayerErrorChanged(PlaybackException error) {}

  default void onPlayerError(PlaybackException error) {}

  default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
}
