/*
 * A VolumeProvider that hands both volume callbacks to one of two owners, picked by the byte id.
 * With id 0 the owner is a MediaSessionHost, and requests are passed through AtomTypes.postOrRun
 * with the host's handler. With any other id the owner is a PlayerVolumeBridge, and requests are
 * posted to its player's handler. Both runnable classes get 1 for a relative adjustment and 0 for
 * an absolute volume, so each class can tell the two requests apart.
 */
package unnamed;

import android.media.VolumeProvider;
import android.os.Handler;

public final class VolumeAdjustProvider extends VolumeProvider {
    public VolumeAdjustProvider(Object obj, int i, int i2, int i3, byte b) {
        // The three ints go unchanged to the platform VolumeProvider as control type, maximum
        // volume and current volume.
        super(i, i2, i3);
        this.$r8$classId = b;
        this.handler = obj;
    }

    public final byte $r8$classId;

    /**
     * Its real type depends on the id. A mismatched owner makes the cast in the callbacks throw
     * ClassCastException.
     */
    public final Object handler;

    @Override
    public final void onAdjustVolume(int direction) {
        switch (this.$r8$classId) {
            case 0:
                MediaSessionHost host = (MediaSessionHost) this.handler;
                Handler handler = host.handler;
                ResultHandler resultHandler = host.callback;
                // direction is the platform's adjustment value and is passed on unchanged.
                AtomTypes.postOrRun(handler, new VolumeChangeRunnable(resultHandler, direction, (byte) 1));
                return;
            default:
                PlayerVolumeBridge bridge = (PlayerVolumeBridge) this.handler;
                ((HandlerWrapper) ((PlayerHolder) bridge.owner).handle).handler.post(new VolumeRequestRunnable(bridge, direction, (byte) 1));
                return;
        }
    }

    @Override
    public final void onSetVolumeTo(int volume) {
        switch (this.$r8$classId) {
            case 0:
                MediaSessionHost host = (MediaSessionHost) this.handler;
                Handler handler = host.handler;
                ResultHandler resultHandler = host.callback;
                // The target volume is passed on unchanged; its range is not checked here.
                AtomTypes.postOrRun(handler, new VolumeChangeRunnable(resultHandler, volume, (byte) 0));
                return;
            default:
                PlayerVolumeBridge bridge = (PlayerVolumeBridge) this.handler;
                ((HandlerWrapper) ((PlayerHolder) bridge.owner).handle).handler.post(new VolumeRequestRunnable(bridge, volume, (byte) 0));
                return;
        }
    }
}
