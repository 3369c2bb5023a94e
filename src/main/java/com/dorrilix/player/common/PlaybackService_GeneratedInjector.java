/*
 * Hilt_PlaybackService casts its component to this interface to fill PlaybackService's fields.
 */
package com.dorrilix.player.common;

public interface PlaybackService_GeneratedInjector {
  void injectPlaybackService(PlaybackService service);
}
