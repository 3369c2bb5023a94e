/*
 * Reports crypto type 1 for any format with DRM init data and 0 otherwise. acquireSession returns
 * null for formats without DRM init data; for the others it returns a FailedDrmSession holding a
 * session exception with code 6001 that wraps UnsupportedDrmException. setPlayer does nothing.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

public final class UnsupportedDrmSessionManager implements DrmSessionManager {
    @Override
    public final int getCryptoType(Format format) {
        return format.drmInitData != null ? 1 : 0;
    }

    @Override
    public final DrmSessionHandle acquireSession(ListenerNotifier listenerNotifier, Format format) {
        if (format.drmInitData == null) {
            return null;
        }
        return new FailedDrmSession(new DrmSession$DrmSessionException(6001, new UnsupportedDrmException()));
    }

    @Override
    public final void setPlayer(Looper looper, KeyStatusCallback keyStatusCallback) {
    }
}
