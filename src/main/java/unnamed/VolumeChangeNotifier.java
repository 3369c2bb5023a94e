/*
 * A single event object whose byte code selects the action. render forwards a device-volume call
 * to the remote surface API, passing the session's callback stub, the given int and the stored
 * volume index. invoke tells a PlayerListener the volume index and the session's current muted
 * flag.
 */
package unnamed;

import android.os.RemoteException;

public final class VolumeChangeNotifier implements SurfaceRendererCallback, ListenerEvent {
    /**
     * Codes 0, 1, 2, 5 and 7 pick explicit branches in render; every other code falls to the
     * default.
     */
    public final byte eventType;
    public final PlaybackSession source;
    public final int volumeIndex;

    public VolumeChangeNotifier(PlaybackSession source, int volumeIndex, byte eventType) {
        this.eventType = eventType;
        this.source = source;
        this.volumeIndex = volumeIndex;
    }

    @Override
    public void render(RemoteSurfaceApi surfaceApi, int i) throws RemoteException {
        byte eventType = this.eventType;
        int volumeIndex = this.volumeIndex;
        PlaybackSession session = this.source;
        switch (eventType) {
            case 0:
                surfaceApi.setDeviceVolume(session.callbackStub, i, volumeIndex);
                break;
            case 1:
                surfaceApi.increaseDeviceVolume(session.callbackStub, i, volumeIndex);
                break;
            case 2:
                surfaceApi.decreaseDeviceVolume(session.callbackStub, i, volumeIndex);
                break;
            case 5:
                surfaceApi.setDeviceVolumeWithFlags(session.callbackStub, i, volumeIndex);
                break;
            case 7:
                surfaceApi.increaseDeviceVolumeWithFlags(session.callbackStub, i, volumeIndex);
                break;
            default:
                // Any other code, such as 3, ends up calling decreaseDeviceVolumeWithFlags.
                surfaceApi.decreaseDeviceVolumeWithFlags(session.callbackStub, i, volumeIndex);
                break;
        }
    }

    @Override
    public void invoke(Object listener) {
        byte eventType = this.eventType;
        PlaybackSession session = this.source;
        // Every branch makes the same call, so the code does not change the outcome of invoke.
        switch (eventType) {
            case 3:
                ((PlayerListener) listener).onDeviceVolumeChanged(volumeIndex, session.deviceInfo.muted);
                break;
            case 4:
                ((PlayerListener) listener).onDeviceVolumeChanged(volumeIndex, session.deviceInfo.muted);
                break;
            case 6:
                ((PlayerListener) listener).onDeviceVolumeChanged(volumeIndex, session.deviceInfo.muted);
                break;
            case 8:
                ((PlayerListener) listener).onDeviceVolumeChanged(volumeIndex, session.deviceInfo.muted);
                break;
            case 10:
                ((PlayerListener) listener).onDeviceVolumeChanged(volumeIndex, session.deviceInfo.muted);
                break;
            default:
                ((PlayerListener) listener).onDeviceVolumeChanged(volumeIndex, session.deviceInfo.muted);
                break;
        }
    }
}
