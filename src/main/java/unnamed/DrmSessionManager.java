/*
 * Contract for DRM session handling tied to a playback Looper. preacquireSession, prepare and
 * release have do-nothing defaults, so implementations only need to supply the crypto type,
 * session acquisition and player setup.
 */
package unnamed;

import android.os.Looper;

public interface DrmSessionManager {
    UnsupportedDrmSessionManager NO_OP_SESSION_MANAGER = new UnsupportedDrmSessionManager();

    int getCryptoType(Format format);

    SessionHandle acquireSession(ListenerNotifier notifier, Format format);

    default LoadResult preacquireSession(ListenerNotifier notifier, Format format) {
        return LoadResult.EMPTY;
    }

    default void prepare() {
    }

    void setPlayer(Looper looper, KeyStatusCallback callback);

    default void release() {
    }
}
