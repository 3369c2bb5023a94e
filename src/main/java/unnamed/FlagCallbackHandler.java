/*
 * One class serves several callback interfaces, and the byte kind fixed at construction picks the
 * branch in each switch. getFlagValue reads one configuration value per kind through FlagFactory.
 * onCacheHit and onCacheFailure either forward to a listener or log, and dispatchCallback calls
 * the listener method that matches the kind. apply and logAdSignals ignore the kind: apply unwraps
 * an ApiResponse, and logAdSignals logs request signals as JSON and returns them.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlagCallbackHandler implements ResultMapper, ErrorHandler2, ConfigValueSource, VideoEventListener, CallbackReceiver, ApiCallback {
    /**
     * SAMPLE_PERIOD through NOTIFY_TRIGGER each match a getFlagValue case of the same number.
     * DEFAULT_FLAG's 28 has no case of its own, so it lands in the default boolean branch.
     */
    public static final FlagCallbackHandler SAMPLE_PERIOD = new FlagCallbackHandler((byte) 3);
    public static final FlagCallbackHandler RETRY_COUNT = new FlagCallbackHandler((byte) 4);
    public static final FlagCallbackHandler UPLOAD_DELAY = new FlagCallbackHandler((byte) 5);
    public static final FlagCallbackHandler DEBUG_INTERVAL = new FlagCallbackHandler((byte) 7);
    public static final FlagCallbackHandler DATA_DELETION = new FlagCallbackHandler((byte) 11);
    public static final FlagCallbackHandler INITIAL_DELAY = new FlagCallbackHandler((byte) 12);
    public static final FlagCallbackHandler MAX_QUEUE_TIME = new FlagCallbackHandler((byte) 16);
    public static final FlagCallbackHandler IDLE_DISCONNECT = new FlagCallbackHandler((byte) 18);
    public static final FlagCallbackHandler MAX_PARAM_LENGTH = new FlagCallbackHandler((byte) 21);
    public static final FlagCallbackHandler ATTRIBUTION_URI_PATH = new FlagCallbackHandler((byte) 24);
    public static final FlagCallbackHandler ATTRIBUTION_PARAMS = new FlagCallbackHandler((byte) 25);
    public static final FlagCallbackHandler MAX_RETRY_DELAY = new FlagCallbackHandler((byte) 26);
    public static final FlagCallbackHandler NOTIFY_TRIGGER = new FlagCallbackHandler((byte) 27);
    public static final FlagCallbackHandler DEFAULT_FLAG = new FlagCallbackHandler((byte) 28);
    /**
     * Chooses the branch in getFlagValue, onCacheHit, onCacheFailure and dispatchCallback. A kind
     * with no matching case takes each switch's default.
     */
    public final byte kind;

    public FlagCallbackHandler(byte b) {
        this.kind = b;
    }

    @Override
    public Object apply(Object obj) {
        return ((ApiResponse) obj).getResult();
    }

    private final void handleThrowable(Throwable th) {
    }

    @Override // unnamed.ConfigValueSource
    public Object getFlagValue() {
        switch (this.kind) {
            case 3:
                List registry = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                // Long flags take a number, a long value and a key. Here the long is 86400000 ms,
                // which is 24 hours.
                return (Long) FlagFactory.INSTANCE.longFlag(29, 86400000L, "measurement.monitoring.sample_period_millis").get();
            case 4:
                List registry2 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                // The long flag is narrowed to int by a plain cast, so 10 becomes Integer 10. A
                // value beyond the int range would wrap rather than fail.
                return Integer.valueOf((int) ((Long) FlagFactory.INSTANCE.longFlag(42, 10L, "measurement.sgtm.batch.retry_max_count").get()).longValue());
            case 5:
                List registry3 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.longFlag(49, 1000L, "measurement.sgtm.upload.min_delay_after_broadcast").get();
            case 7:
                List registry4 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.longFlag(9, 1000L, "measurement.upload.debug_upload_interval").get();
            case 8:
            case 9:
            case 10:
            case 13:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 22:
            case 23:
            // Kinds 8 to 10, 13 to 15, 17, 19, 20, 22, 23, 28 and any unlisted value all return
            // the static BooleanFlagHolder.FLAG value.
            default:
                List registry5 = FlagRegistry.ALL_FLAGS;
                // The supplier's value is cast to BooleanFlagHolder, so a value of another type
                // throws ClassCastException before the flag is read.
                BooleanFlagHolder holder = (BooleanFlagHolder) FlagSupplierHolder.INSTANCE.supplier.value;
                return (Boolean) BooleanFlagHolder.FLAG.get();
            case 11:
                List registry6 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.longFlag(53, 86400000L, "measurement.upload.stale_data_deletion_interval").get();
            case 12:
                List registry7 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.longFlag(64, 15000L, "measurement.upload.initial_upload_delay_time").get();
            case 16:
                List registry8 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                // 518400000 ms is 6 days, the largest long passed in this switch.
                return (Long) FlagFactory.INSTANCE.longFlag(73, 518400000L, "measurement.upload.max_queue_time").get();
            case 18:
                List registry9 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.longFlag(36, 5000L, "measurement.service_client.idle_disconnect_millis").get();
            case 21:
                List registry10 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                return Integer.valueOf((int) ((Long) FlagFactory.INSTANCE.longFlag(19, 500L, "measurement.upload.max_event_parameter_value_length").get()).longValue());
            case 24:
                List registry11 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                // String flags take the number, then the key, then the string value, which is a
                // different order from longFlag.
                return (String) FlagFactory.INSTANCE.stringFlag(58, "measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion").get();
            case 25:
                List registry12 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                return (String) FlagFactory.INSTANCE.stringFlag(13, "measurement.rb.attribution.event_params", "value|currency").get();
            case 26:
                List registry13 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                return Integer.valueOf((int) ((Long) FlagFactory.INSTANCE.longFlag(54, 16L, "measurement.rb.attribution.max_retry_delay_seconds").get()).longValue());
            case 27:
                List registry14 = FlagRegistry.ALL_FLAGS;
                FlagLoader.SUPPLIER.get();
                // booleanFlag takes the key first, then the number, then the boolean value true.
                return (Boolean) FlagFactory.INSTANCE.booleanFlag("measurement.config.notify_trigger_uris_on_backgrounded", 31, true).get();
        }
    }

    @Override // unnamed.CallbackReceiver
    public void onCacheHit(Object obj) {
        switch (this.kind) {
            case 6:
                ((CacheListener) obj).onComplete();
                return;
            default:
                AdsLogger.logVerbose("Notification of cache hit successful.");
                return;
        }
    }

    @Override // unnamed.CallbackReceiver
    public void onCacheFailure(Throwable th) {
        switch (this.kind) {
            case 6:
                return;
            default:
                AdsLogger.logVerbose("Notification of cache hit failed.");
                return;
        }
    }

    @Override // unnamed.ErrorHandler2
    public void onEmpty() {
    }

    @Override // unnamed.ResultMapper
    public Object logAdSignals(Object jSONObject) throws JSONException {
        JSONObject jSONObject2 = (JSONObject) jSONObject;
        AdsLogger.logVerbose("Ad request signals:");
        AdsLogger.logVerbose(jSONObject2.toString(2));
        return jSONObject2;
    }

    @Override // unnamed.VideoEventListener
    public void dispatchCallback(Object obj) {
        switch (this.kind) {
            case 8:
                ((ImpressionListener) obj).onImpression();
                return;
            case 9:
                ((PlaybackListener2) obj).onPlaybackEvent();
                return;
            case 10:
                ((ReadyListener) obj).onReady();
                return;
            case 13:
                ((VideoStartListener) obj).onVideoStart();
                return;
            case 14:
                ((VideoErrorListener) obj).onVideoError();
                return;
            case 15:
                ((VideoCompletionListener) obj).onVideoComplete();
                return;
            default:
                // Every other kind treats the argument as a VideoAdHolder and tells its remote
                // player's video callback that the video ended.
                IRemotePlayer remoteDisplay = ((VideoAdHolder) obj).ad.getRemotePlayer();
                VideoCallback callback = null;
                if (remoteDisplay != null) {
                    try {
                        // A RemoteException here leaves callback null, so the end notification is
                        // skipped without logging.
                        callback = remoteDisplay.getVideoCallback();
                    } catch (RemoteException unused) {
                    }
                }
                if (callback != null) {
                    try {
                        callback.onVideoEnd();
                        return;
                    } catch (RemoteException e) {
                        // A failure of the remote call is logged as a warning and is not rethrown.
                        AdsLogger.logWarning("Unable to call onVideoEnd()", e);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
