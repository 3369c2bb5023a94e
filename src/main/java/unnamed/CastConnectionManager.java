package unnamed;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;

/**
 * Publishes the Cast connection state and the connected device as state flows. When Cast is
 * missing or fails to start, castContext stays null and the flows keep their initial values.
 */
public final class CastConnectionManager {
    public final Context context;
    public final com.google.android.gms.cast.framework.a castContext;
    public final MediaRouterHelper sessionManager;
    public final MutableStateFlow connectionState;
    public final StateFlow2 connectionStateFlow;
    public final MutableStateFlow deviceState;
    public final StateFlow2 deviceStateFlow;
    public final EventChannel eventChannel;
    public final EventFlow eventFlow;

    public CastConnectionManager(Context context2, boolean castAvailable) {
        CastContext castContext2;
        this.context = context2;
        if (castAvailable) {
            // Any failure from getInstance is logged, and Cast is then treated as unavailable
            // rather than letting construction fail.
            try {
                castContext2 = CastContext.getInstance(this.context.getApplicationContext());
            } catch (Exception exception) {
                Logger2.LOGGER.warn(exception, ComposeNodeHelper.format("Failed to initialize cast session: ", exception.getMessage()));
                castContext2 = null;
            }
        } else {
            Logger2.LOGGER.warn("Cast not available");
            castContext2 = null;
        }
        com.google.android.gms.cast.framework.a manager;
        if (castContext2 != null) {
            // The check throws off the main thread, so this constructor must run on the main
            // thread whenever a CastContext was obtained.
            EmptyObjectArrays.checkMainThread("Must be called from the main thread.");
            manager = castContext2.sessionManager;
        } else {
            manager = null;
        }
        this.castContext = manager;
        this.sessionManager = MediaRouterHelper.getInstance(this.context);
        this.connectionState = LazyFactory2.create(CastConnectionState.NONE);
        this.connectionStateFlow = FlowUtils.asStateFlow(this.connectionState);
        this.deviceState = LazyFactory2.create(null);
        this.deviceStateFlow = FlowUtils.asStateFlow(this.deviceState);
        // On overflow the oldest event is dropped instead of suspending the sender.
        this.eventChannel = EventChannels.create(0, 1, BufferOverflowPolicy.DROP_OLDEST, 1);
        this.eventFlow = FlowUtils.asFlow(this.eventChannel);
        SessionCallback sessionCallback = new SessionCallback(this, (byte) 0);
        DeviceCallback deviceCallback = new DeviceCallback(this, (byte) 6);
        if (this.castContext != null) {
            this.castContext.a(deviceCallback);
        }
        if (castContext2 != null) {
            EmptyObjectArrays.checkMainThread("Must be called from the main thread.");
            CastContextState state = castContext2.state;
            SessionRegistry registry = state.registry;
            // The listeners are attached only when a registry exists.
            if (registry != null) {
                registry.addListener(sessionCallback);
                MediaRouterHelper router = state.router;
                SessionSink sessionSink = new SessionSink(registry);
                router.getClass();
                MediaRouterHelper.checkCallingThread();
                // This replaces the global router's listener instead of adding one, so only one
                // sink is active at a time.
                MediaRouterHelper.getGlobalRouter().listener = sessionSink;
            }
        }
        CastSession castSession = this.castContext != null ? this.castContext.c() : null;
        // Without a connected session, state stays NONE and the device stays null.
        if (castSession == null || !castSession.isConnected()) {
            Logger2.LOGGER.debug("No initially connected session.");
            return;
        }
        // The device is published before the state becomes CONNECTED, so observers of CONNECTED
        // already find the device.
        registerSession(castSession);
        this.connectionState.setValue(CastConnectionState.CONNECTED);
        LoggerForest logger = Logger2.LOGGER;
        CastDevice castDevice = castSession.getCastDevice();
        logger.debug(ComposeNodeHelper.format("Found initially connected session\n                ", castDevice != null ? castDevice.d : null));
    }

    /**
     * Returns null when Cast is unavailable.
     */
    public final CastSession getSession() {
        if (this.castContext != null) {
            return this.castContext.c();
        }
        return null;
    }

    /**
     * Returns null when there is no current session.
     */
    public final CastTask getMediaClient() {
        CastSession castSession = getSession();
        if (castSession != null) {
            EmptyObjectArrays.checkMainThread("Must be called from the main thread.");
            return castSession.mediaClient;
        }
        return null;
    }

    public final void registerSession(CastSession castSession) {
        CastDevice castDevice = castSession.getCastDevice();
        if (castDevice != null) {
            String deviceName = castDevice.d;
            // getClass() works as a null check here: a null name or info throws
            // NullPointerException.
            deviceName.getClass();
            String deviceId = castDevice.a;
            // The prefix has 15 characters, and substring(16) also drops the character after it.
            // For example, "__cast_nearby__:abc" becomes "abc". The id must hold at least one
            // character past the prefix.
            if (deviceId.startsWith("__cast_nearby__")) {
                deviceId = deviceId.substring(16);
            }
            String deviceInfo = castDevice.e;
            deviceInfo.getClass();
            ChromecastConnectedDevice chromecastConnectedDevice = new ChromecastConnectedDevice(deviceName, deviceInfo, deviceId);
            MutableStateFlow stateFlowImpl = this.deviceState;
            stateFlowImpl.getClass();
            // A device is recorded only when none is set yet; a later session does not replace it.
            stateFlowImpl.compareAndSet(null, chromecastConnectedDevice);
        }
    }
}
