/*
 * Static helper that sets the current volume on an Android VolumeProvider, which reports the new
 * level to the system.
 */
package unnamed;

import android.media.VolumeProvider;

public abstract class VolumeProviderHelper {

  public static void setVolume(
      VolumeProvider provider, int currentVolume) {
    provider.setCurrentVolume(currentVolume);
  }
}
