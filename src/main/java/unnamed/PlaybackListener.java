/*
 * Lets a caller set playback volume and add or remove PlaybackCallback listeners.
 */
package unnamed;

public interface PlaybackListener {
   void setVolume(double volume);

   void addCallback(PlaybackCallback callback);

   void removeCallback(PlaybackCallback callback);
}
