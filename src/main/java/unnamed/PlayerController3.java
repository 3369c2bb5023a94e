/*
 * Declares the playback-control contract that callers program against: playlist editing by index,
 * transport and seeking, position, duration and buffering queries, volume and audio settings,
 * video output surfaces, listener registration, and custom commands that carry a Bundle. Every
 * method is abstract with no default, so an implementing class supplies all behaviour, and this
 * interface enforces no call order. None of the signatures declares a checked exception; the
 * player's error state is read back as a media3 PlaybackException from getPlayerError.
 */
package unnamed;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.common.PlaybackException;

import java.util.List;

public interface PlayerController3 {
   PlaybackException getPlayerError();

   long getContentPosition();

   void setPlayWhenReady(boolean playWhenReady);

   void setRepeatMode(int repeatMode);

   void prepare();

   void clearMediaItems();

   void clearListeners();

   void rewind();

   /**
    * Takes only an index, while seekToWindow and setMediaItemsAt also take a long position.
    */
   void seekToMediaItem(int mediaItemIndex);

   MediaItem2 getCurrentTimeline();

   AudioAttributes2 getAudioAttributes();

   void setMediaItems(List mediaItems);

   DeviceInfo getDeviceInfo();

   long getTotalBufferedDuration();

   /**
    * Takes the source as an AudioAttributesHolder plus a reset flag; getMediaSource returns the
    * same type.
    */
   void setMediaSource(AudioAttributesHolder source, boolean reset);

   TrackSelectionParameters getTrackSelectionParameters();

   void setTimeline(MediaItem2 timeline);

   void prepareNext();

   int getPlaybackState();

   AudioConfig getPlaybackParameters();

   void setMuted(boolean muted);

   Bundle getExtras();

   void addListener(FormatItem item);

   /**
    * Returns an AdRequest for each custom command sent with its Bundle arguments.
    */
   AdRequest sendCustomCommand(CustomCommand command, Bundle args);

   int getMediaItemCount();

   Timeline getVideoSize();

   void seekToNext();

   void seekToPrevious();

   TrackSelector getTrackSelector();

   void flushCommands();

   void setVideoTextureView(TextureView textureView);

   int getRepeatMode();

   long getBufferedPosition();

   void seekToWindow(int windowIndex, long positionMs);

   MediaMetadata2 getMediaMetadata();

   boolean isLoading();

   void setLooping(boolean looping);

   long getCurrentBufferedPosition();

   boolean hasNextItem();

   void setVideoSurfaceListener(PlayerListener listener);

   boolean hasPrevious();

   long getContentDuration();

   CueGroup getCurrentCues();

   int getNextWindowIndex();

   void removeListeners();

   void clearVideoTextureView(TextureView textureView);

   void removeCueListener(CueGroup cues);

   SuppressionReason getPlaybackSuppressionReason();

   void setSpeed(float speed);

   AudioAttributesHolder getMediaSource();

   boolean isSeekable();

   MediaItem getCurrentMediaItem();

   long getCurrentPosition();

   long getDuration();

   float getVolume();

   long getSeekBackIncrement();

   void moveMediaItem(int currentIndex, int newIndex);

   /**
    * Uses the same FormatItem listener type as addListener, removeListener and
    * setListenerPriority, paired here with a long position.
    */
   void setPositionListener(FormatItem item, long positionMs);

   int getNextMediaItemIndex();

   boolean isConnected();

   void flushBuffers();

   void setMediaItemsAt(List mediaItems, int startIndex, long startPositionMs);

   int getCurrentWindowIndex();

   void setVideoScalingMode(int mode);

   int getBufferedPercentage();

   long getTotalDuration();

   void clearCues();

   long getSeekForwardIncrement();

   int getAudioSessionId();

   void addMediaItems(int index, List mediaItems);

   void resetPlayer();

   long getMaxSeekToPreviousPosition();

   void setPlayerState(int state, boolean flag);

   MediaItem2 getCurrentTrackGroups();

   void pause();

   void play();

   void pauseNow();

   int getDeviceVolume();

   void setWakeMode(int mode);

   void setAudioStreamType(int streamType);

   void release();

   void setVideoSurfaceView(SurfaceView surfaceView);

   void removeVideoSurfaceListener(PlayerListener listener);

   void seekTo(long positionMs);

   void setVolume(float volume);

   void stop();

   /**
    * replaceMediaItems, removeMediaItems and moveMediaItems all give their range as a fromIndex
    * and toIndex pair.
    */
   void replaceMediaItems(int fromIndex, int toIndex, List mediaItems);

   void clearVideoSurfaceView(SurfaceView surfaceView);

   void setTrackSelector(TrackSelector selector);

   void removeMediaItems(int fromIndex, int toIndex);

   /**
    * Takes an int mode rather than a boolean, despite its name.
    */
   void setShuffleModeEnabled(int mode);

   void moveMediaItems(int fromIndex, int toIndex, int newIndex);

   void adjustDeviceVolume(int direction, int flags);

   void setPlaylist(List mediaItems);

   void setVideoSurfaceHolder(SurfaceHolder holder);

   boolean isCommandAvailable();

   void clearVideoSurface();

   void removeListener(FormatItem item);

   void setListenerPriority(FormatItem item, int priority);

   boolean isPlayingAd();
}
