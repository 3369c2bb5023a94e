/*
 * Binder proxy bound to the named interface descriptor with version byte 6. All of its transaction
 * helpers come from RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class NativeAdViewDelegateCreatorProxy extends RemoteProxy implements AdViewDelegateCreator {
    public NativeAdViewDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator", (byte) 6);
    }
}
