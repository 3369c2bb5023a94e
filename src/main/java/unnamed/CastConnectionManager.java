/*
 * Tracks the Google Cast connection and the connected device as observable state. The constructor
 * obtains the shared CastContext when Cast is available and registers a DeviceCallback as the
 * CastSession listener and a SessionCallback for session transfers. It then seeds the state from
 * any session that is already connected. connectionState and deviceState are exposed read-only
 * through connectionStateFlow and deviceStateFlow. registerSession fills deviceState, while
 * getSession and getMediaClient read the live session from the session manager.
 */
package unnamed;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.Preconditions;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import timber.log.Timber;

public final class CastConnectionManager {
    public final Context context;
    /**
     * Cast SessionManager; null when Cast is unavailable or CastContext could not be obtained, so
     * code using it checks for null first.
     */
    public final SessionManager castContext;
    /**
     * MediaRouter instance for this context, obtained even when Cast is unavailable.
     */
    public final MediaRouter sessionManager;
    public final MutableStateFlow connectionState;
    public final StateFlow connectionStateFlow;
    public final MutableStateFlow deviceState;
    public final StateFlow deviceStateFlow;
    public final Channel eventChannel;
    public final Flow eventFlow;

    public CastConnectionManager(Context context2, boolean castAvailable) {
        CastContext castContext2;
        this.context = context2;
        // A false flag or an exception from getSharedInstance both leave castContext2 null, which
        // skips every later Cast step in this constructor.
        if (castAvailable) {
            try {
                castContext2 = CastContext.getSharedInstance(this.context.getApplicationContext());
            } catch (Exception exception) {
                Timber.Forest.w(exception, "Failed to initialize cast session: " + exception.getMessage());
                castContext2 = null;
            }
        } else {
            Timber.Forest.w("Cast not available");
            castContext2 = null;
        }
        SessionManager manager;
        if (castContext2 != null) {
            // Throws unless the constructor runs on the main thread; the check applies only when a
            // CastContext was obtained.
            Preconditions.checkMainThread("Must be called from the main thread.");
            manager = castContext2.getSessionManager();
        } else {
            manager = null;
        }
        this.castContext = manager;
        this.sessionManager = MediaRouter.getInstance(this.context);
        this.connectionState = StateFlowKt.MutableStateFlow(CastConnectionState.NONE);
        this.connectionStateFlow = FlowKt.asStateFlow(this.connectionState);
        this.deviceState = StateFlowKt.MutableStateFlow(null);
        this.deviceStateFlow = FlowKt.asStateFlow(this.deviceState);
        // Capacity one with DROP_OLDEST means sending never suspends and only the newest
        // unreceived event is kept; receiveAsFlow hands each event to a single collector.
        this.eventChannel = ChannelKt.Channel(1, BufferOverflow.DROP_OLDEST, null);
        this.eventFlow = FlowKt.receiveAsFlow(this.eventChannel);
        SessionCallback sessionCallback = new SessionCallback(this);
        DeviceCallback deviceCallback = new DeviceCallback(this);
        if (this.castContext != null) {
            this.castContext.addSessionManagerListener(deviceCallback, CastSession.class);
        }
        if (castContext2 != null) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            castContext2.addSessionTransferCallback(sessionCallback);
        }
        // A session that exists but is not connected counts as no session, leaving connectionState
        // at NONE and deviceState null.
        CastSession castSession = this.castContext != null ? this.castContext.getCurrentCastSession() : null;
        if (castSession == null || !castSession.isConnected()) {
            Timber.Forest.d("No initially connected session.");
            return;
        }
        // Records the device before publishing CONNECTED.
        registerSession(castSession);
        this.connectionState.setValue(CastConnectionState.CONNECTED);
        Timber.Forest logger = Timber.Forest;
        CastDevice castDevice = castSession.getCastDevice();
        logger.d("Found initially connected session\n                " + (castDevice != null ? castDevice.getFriendlyName() : null));
    }

    public final CastSession getSession() {
        if (this.castContext != null) {
            return this.castContext.getCurrentCastSession();
        }
        return null;
    }

    /**
     * Returns null when there is no current session; otherwise it throws if not called on the main
     * thread.
     */
    public final RemoteMediaClient getMediaClient() {
        CastSession castSession = getSession();
        if (castSession != null) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            return castSession.getRemoteMediaClient();
        }
        return null;
    }

    /**
     * Copies the name, model and ID of the session's device into deviceState; a session without a
     * CastDevice is ignored.
     */
    public final void registerSession(CastSession castSession) {
        CastDevice castDevice = castSession.getCastDevice();
        if (castDevice != null) {
            String deviceName = castDevice.getFriendlyName();
            // Fails with NullPointerException if the device has no friendly name; the model name
            // is checked the same way below.
            deviceName.getClass();
            String deviceId = castDevice.getDeviceId();
            // Nearby IDs lose their first 16 characters, e.g. "__cast_nearby__:abc" becomes "abc";
            // other IDs are kept whole.
            if (deviceId.startsWith("__cast_nearby__")) {
                deviceId = deviceId.substring(16);
            }
            String deviceInfo = castDevice.getModelName();
            deviceInfo.getClass();
            ChromecastConnectedDevice chromecastConnectedDevice = new ChromecastConnectedDevice(deviceName, deviceInfo, deviceId);
            MutableStateFlow stateFlowImpl = this.deviceState;
            stateFlowImpl.getClass();
            // Sets the device only while none is recorded, so a later session cannot replace a
            // device already stored here.
            stateFlowImpl.compareAndSet(null, chromecastConnectedDevice);
        }
    }
}
