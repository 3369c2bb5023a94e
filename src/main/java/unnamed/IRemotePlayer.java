/*
 * Binder-style player contract (it extends IInterface) covering playback state queries, start and
 * release, enabling, a settable video callback and surface teardown.
 */
package unnamed;

import android.os.IInterface;

public interface IRemotePlayer extends IInterface {

    boolean isPlaying();

    void start();

    void release();

    float getPlaybackSpeed();

    boolean isReady();

    float getVolume();

    void setEnabled(boolean enabled);

    float getDuration();

    boolean isLoading();

    int getState();

    void setCallback(VideoCallback callback);

    VideoCallback getCallback();

    void onSurfaceDestroyed();
}
