/*
 * Builds an IRemotePlayer; building may fail with zzfcv.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfcv;

public interface SignalSource {
    IRemotePlayer buildSignal() throws zzfcv;
}
