/*
 * A single adapter class that implements many callback interfaces and, depending on the kind byte,
 * forwards each callback to the one object held in adInfoHelper. Each method casts that object to
 * the type its kind expects, so an instance works only for the callbacks its kind was built for.
 * The ad-loading kinds share an object between onLoaded and release under that object's monitor,
 * and the ping kinds pair onResult with onError. The registry methods treat the object as an array
 * of two registries searched in order. The kind 1 completion path rebuilds media-router parameters
 * from flags returned by a task.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.zzba;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaggedDelegate implements TaskCompleteListener, PostMessageListener, ConfigValueSource, VideoEventListener, ResultConsumer, ValueSupplier, SuccessListener, MessageFactoryRegistry, FailureListener, LoadCallback, SchemaFactoryRegistry {
    // Selects which wiring this instance performs in each callback.
    public final byte kind;
    /**
     * Target of every callback; its type depends on kind, for example an AdLoaderState for kind 8
     * or an array of two registries for the factory lookups.
     */
    public final Object adInfoHelper;

    /**
     * Builds a kind 0 delegate: it unwraps the service's payload to a Context and, when that
     * works, gives the service a wrapped NativeAdFrame built on that Context.
     */
    public TaggedDelegate(RemoteAuthService remoteAuthService) {
        this.kind = 0;
        this.adInfoHelper = remoteAuthService;
        Context context;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            context = (Context) WrappedObject.unwrap(remoteAuthService.getPayload());
        } catch (NullPointerException | RemoteException e11) {
            // A null payload or a remote failure is logged and leaves context null, which skips
            // the frame step below.
            AdsLogger.logError("", e11);
            context = null;
        }
        if (context != null) {
            NativeAdFrame adFrame = new NativeAdFrame(context);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((RemoteAuthService) this.adInfoHelper).accepts(new WrappedObject(adFrame));
            } catch (RemoteException e12) {
                // A remote failure while passing the frame is only logged; construction still
                // completes.
                AdsLogger.logError("", e12);
            }
        }
    }

    private final void ignoreError(Throwable th) {}

    @Override
    public void onLoaded(AdHandle adHandle) {
        switch (this.kind) {
            case 8:
                {
                    AdLoaderState loaderState = (AdLoaderState) this.adInfoHelper;
                    LoadedAd loadedAd = (LoadedAd) adHandle;
                    // Holding the state's monitor makes releasing the old ad and starting the new
                    // one one step relative to release, which clears current under the same lock.
                    synchronized (loaderState) {
                        AdHandle current = loaderState.current;
                        if (current != null) {
                            AdController controller = current.controller;
                            // The previous ad is told to release before it is replaced.
                            controller.dispatch(new ReleaseSignal(null));
                        }
                        loaderState.current = loadedAd;
                        loadedAd.start();
                    }
                    return;
                }
            default:
                {
                    // In the default kind the loaded handle must be an OfferAd and the target an
                    // OfferHolder.
                    OfferHolder offerHolder = (OfferHolder) this.adInfoHelper;
                    OfferAd offerAd = (OfferAd) adHandle;
                    synchronized (offerHolder) {
                        offerHolder.handle = offerAd;
                        ConfigKey configKey = ConfigKeys.ATTACH_CONTEXT;
                        // The config value is unboxed, so the ATTACH_CONTEXT entry must be
                        // present; when it is true, the holder's ad context is copied into the
                        // offer before it starts.
                        if ((Boolean) RemoteConfigHolder.INSTANCE.values.get(configKey)) {
                            offerAd.config.adContext = offerHolder.adContext;
                        }
                        offerHolder.handle.start();
                    }
                    return;
                }
        }
    }

    @Override
    public void onComplete(PendingTask task) {
        byte kind = this.kind;
        Object target = this.adInfoHelper;
        switch (kind) {
            case 1:
                {
                    // Kind 1 refreshes the output-switcher flags from the task result and then
                    // pushes new router parameters built from them.
                    CastRouteController routeController = (CastRouteController) target;
                    boolean mediaTransfer = routeController.mediaTransferEnabled;
                    CastLogger log = CastRouteController.LOG;
                    // A failed task or missing keys leave the flags already stored on the
                    // controller, and those stored values are used below.
                    if (task.isSuccessful()) {
                        BaseBundle bundle = (Bundle) task.getResult();
                        if (bundle != null
                                && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")) {
                            // The flag is stored on the controller inside the debug call's
                            // argument, so the assignment happens whether or not debug output
                            // appears.
                            log.debug("The module-to-client output switcher flag value is %b",
                                    routeController.outputSwitcherFlag = bundle.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED"));
                        }
                        if (bundle != null
                                && bundle.containsKey("com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK")) {
                            log.debug("The module-to-client show system output switcher on cast icon click flag value is %b",
                                    routeController.systemSwitcherFlag = bundle.getBoolean("com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK"));
                        }
                    }
                    boolean outputSwitcherFlag = routeController.outputSwitcherFlag;
                    boolean systemSwitcherFlag = routeController.systemSwitcherFlag;
                    // Without a cast context or route options, nothing further happens.
                    if (routeController.castContext != null) {
                        CastRouteOptions options = routeController.routeOptions;
                        if (options != null) {
                            boolean transferToLocal = options.transferToLocalEnabled;
                            boolean enabled = true;
                            boolean inAppSwitcher;
                            // The in-app switcher needs both the system-switcher flag from the
                            // task and its option; session transfer likewise needs the
                            // output-switcher flag and its option.
                            if (systemSwitcherFlag && options.outputSwitcherEnabled) {
                                inAppSwitcher = true;
                            } else {
                                inAppSwitcher = false;
                            }
                            boolean sessionTransfer;
                            if (outputSwitcherFlag && options.sessionTransferEnabled) {
                                sessionTransfer = true;
                            } else {
                                sessionTransfer = false;
                            }
                            // Router parameters only take effect from API 30 on.
                            RouterParamsBuilder builder = new RouterParamsBuilder();
                            int sdk = Build.VERSION.SDK_INT;
                            // Below API 30, sessionTransfer stays false and the other three
                            // builder fields keep their defaults; from API 30 on, the first
                            // assignment is overwritten by the computed value, so sdk 33 with
                            // sessionTransfer false gives false.
                            builder.sessionTransfer = sdk >= 30;
                            if (sdk >= 30) {
                                builder.sessionTransfer = sessionTransfer;
                            }
                            if (sdk >= 30) {
                                builder.transferToLocal = transferToLocal;
                            }
                            if (sdk >= 30) {
                                builder.outputSwitcher = inAppSwitcher;
                            }
                            boolean transferReceiver = options.transferReceiverEnabled;
                            if (sdk >= 30) {
                                builder.transferReceiver = transferReceiver;
                            }
                            RouterParams params = new RouterParams(builder);
                            // Router access must happen on the main thread, and this is checked
                            // before the global router is fetched.
                            MediaRouterHelper.ensureMainThread();
                            GlobalRouter router = MediaRouterHelper.getGlobalRouter();
                            // The old parameters are kept so that a change to transfer-to-local
                            // can be detected after the swap.
                            RouterParams previous = router.params;
                            CallbackDispatcher callbacks = router.callbacks;
                            router.params = params;
                            boolean transferSupported = router.hasTransferSupport();
                            RouteProvider provider = router.transferProvider;
                            // With transfer support, the transfer provider is created and
                            // registered on first use and then updated; without it, any existing
                            // provider is torn down.
                            if (transferSupported) {
                                if (provider == null) {
                                    router.addProvider(router.transferProvider = new TransferRouteProvider(router.context, new RouterTask(router, (byte) 11)), true);
                                    router.refreshDiscovery();
                                }
                                TransferRouteProvider transferProvider = router.transferProvider;
                                // The receiver flag goes to both the provider and the system
                                // notifier, and the notifier's update task is posted to its
                                // handler.
                                boolean receiverEnabled = transferProvider.transferReceiver = params.transferReceiver;
                                transferProvider.publishRoutes();
                                SystemRouteNotifier notifier = router.systemNotifier;
                                notifier.enabled = receiverEnabled;
                                ((Handler) notifier.handler).post((RoutesUpdateTask) notifier.updateTask);
                                // A missing previous value counts as transfer-to-local off, so the
                                // first call with it on also enters here; the discovery request is
                                // always handed over, but message 2 is sent only when no discovery
                                // is already pending.
                                if ((previous != null && previous.transferToLocal) != params.transferToLocal) {
                                    RouteProvider current = router.transferProvider;
                                    current.discoveryRequest = router.discoveryRequest;
                                    if (!current.discoveryPending) {
                                        current.discoveryPending = true;
                                        current.handler.sendEmptyMessage(2);
                                    }
                                }
                            } else if (provider != null) {
                                // Teardown detaches the provider, clears its descriptor, notifies
                                // callbacks with 514 and drops its record before the router
                                // forgets the provider.
                                ProviderRecord record = router.findProvider(provider);
                                if (record != null) {
                                    MediaRouterHelper.ensureMainThread();
                                    provider.callback = null;
                                    provider.setDescriptor(null);
                                    router.updateDescriptor(record, null);
                                    callbacks.send(514, record);
                                    router.providers.remove(record);
                                }
                                router.transferProvider = null;
                                SystemRouteNotifier notifier = router.systemNotifier;
                                ((Handler) notifier.handler).post((RoutesUpdateTask) notifier.updateTask);
                            }
                            // Callbacks receive the new parameters with 769 on both branches.
                            callbacks.send(769, params);
                            Object[] args = {mediaTransfer, sessionTransfer, transferToLocal, inAppSwitcher};
                            Log.i(log.tag,
                                    log.format("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b",
                                    args));
                            CastSessionHelper sessionHelper = routeController.sessionHelper;
                            if (sessionHelper != null) {
                                // enabled is always true here, so this equals mediaTransfer &&
                                // sessionTransfer; for example, mediaTransfer true and
                                // sessionTransfer false gives false and also skips the metric
                                // below.
                                sessionHelper.outputSwitcherActive = !mediaTransfer || !sessionTransfer ? false : enabled;
                            }
                            if (mediaTransfer && sessionTransfer) {
                                CastMetrics.record(CastFeature.CAST_OUTPUT_SWITCHER_ENABLED);
                            }
                            if (transferToLocal) {
                                CastMetrics.record(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED);
                            }
                        }
                    }
                    return;
                }
            default:
                ((CastApiClient) ((LaunchRequest) target).client).handleResult("launchApplication", task);
                return;
        }
    }

    @Override
    public void onPostMessage(WebView webView, final JsMessage message, Uri uri, boolean next, MessageReplyProxy replyProxy) {
        AdInfo2 adInfo2 = (AdInfo2) this.adInfoHelper;
        final String data = message.getData();
        try {
            // The message must carry a method and data.adSessionId. If either is missing, a
            // JSONException is thrown and logged, and methods other than startSession and
            // finishSession are ignored.
            JSONObject jSONObject = new JSONObject(data);
            String string = jSONObject.getString("method");
            final String sessionId = jSONObject.getJSONObject("data").getString("adSessionId");
            if (string.equals("startSession")) {
                AdInfo2.startSession(adInfo2, sessionId);
            } else if (string.equals("finishSession")) {
                final HashMap sessions = (HashMap) adInfo2.sessions;
                AdSession session = (AdSession) sessions.get(sessionId);
                // Finishing an unknown session id does nothing.
                if (session != null) {
                    session.finish();
                    sessions.remove(sessionId);
                }
            }
        } catch (JSONException e11) {
            FlowEmitUtil.logWarning("Error parsing JS message in JavaScriptSessionService.", e11);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Runs for any kind: it stores the session info, then completes the pending completer with
        // null if one is set.
        CastSessionHelper sessionHelper = (CastSessionHelper) this.adInfoHelper;
        sessionHelper.sessionInfo = (SessionInfo) obj;
        androidx.concurrent.futures.b completer = sessionHelper.completer;
        if (completer != null) {
            completer.a(null);
        }
    }

    @Override
    public void accept(Object obj) {
        byte kind = this.kind;
        Object target = this.adInfoHelper;
        switch (kind) {
            // Kind 4 attaches the stored ad handle to the received listener target.
            case 4:
                ((AdListenerTarget) obj).attach((AdHandle) target);
                return;
            case 15:
                {
                    ServiceBinding binding = (ServiceBinding) obj;
                    SessionCallback callback = (SessionCallback) target;
                    RemoteSession session = binding.currentSession();
                    // Kind 15 wraps the callback in a SessionTask for the binding's current
                    // session and dispatches it with code 25.
                    binding.dispatch(session, 25, new SessionTask(session, callback));
                    return;
                }
            default:
                ((AdViewBinder) obj).bind((zzba) target);
                return;
        }
    }

    @Override
    public void onResult(Object obj) {
        byte kind = this.kind;
        Object target = this.adInfoHelper;
        switch (kind) {
            case 3:
                {
                    // Kind 3 marks the ping state as succeeded; onError with kind 3 marks it as
                    // failed.
                    BufferedPing ping = (BufferedPing) obj;
                    ((PingUploader) target).pingState.update(true);
                    return;
                }
            case 6:
                {
                    AuthOutcome outcome = (AuthOutcome) obj;
                    ConfigKey configKey = ConfigKeys.FORWARD_AUTH_RESULT;
                    // The outcome reaches the controller's sink only while the FORWARD_AUTH_RESULT
                    // value is true.
                    if ((Boolean) RemoteConfigHolder.INSTANCE.values.get(configKey)) {
                        ((AuthFlowController) target).resultSink.deliver(outcome);
                    }
                    return;
                }
            default:
                {
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    // Failures of the database task are logged by message and not rethrown.
                    try {
                        ((PingDatabaseTask) target).execute(database);
                    } catch (Exception e11) {
                        AdsLogger.logError("Error executing function on offline buffered ping database: "
                                .concat(String.valueOf(e11.getMessage())));
                    }
                    return;
                }
        }
    }

    @Override
    public MessageSchemaFactory schemaFor(Class cls) {
        // adInfoHelper must be a SchemaFactoryRegistry array with at least two entries; the first
        // registry that supports cls wins, so array order sets priority.
        for (int i5 = 0; i5 < 2; i5++) {
            SchemaFactoryRegistry registry = ((SchemaFactoryRegistry[]) this.adInfoHelper)[i5];
            if (registry.supportsSchema(cls)) {
                return registry.schemaFor(cls);
            }
        }
        // When neither registry supports cls, the error is reported and null is returned to the
        // caller.
        FactoryErrors.report("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    @Override
    public boolean canCreate(Class cls) {
        // Same two-entry search as messageFactoryFor, returning true at the first registry that
        // can create cls.
        for (int i5 = 0; i5 < 2; i5++) {
            if (((MessageFactoryRegistry[]) this.adInfoHelper)[i5].canCreate(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        switch (this.kind) {
            // Kind 5 tells the load observer to reset.
            case 5:
                ((LoadObserver) this.adInfoHelper).onReset();
                return;
            case 8:
                {
                    AdLoaderState loaderState = (AdLoaderState) this.adInfoHelper;
                    // Clears current under the same monitor that onLoaded holds while replacing
                    // it.
                    synchronized (loaderState) {
                        loaderState.current = null;
                        return;
                    }
                }
            default:
                {
                    OfferHolder offerHolder = (OfferHolder) this.adInfoHelper;
                    // Drops the offer handle under the holder's monitor, the same one onLoaded
                    // takes.
                    synchronized (offerHolder) {
                        offerHolder.handle = null;
                        return;
                    }
                }
        }
    }

    @Override
    public Object provide() {
        // The cast throws ClassCastException unless the stored object is a ResultProvider.
        return (ResultProvider) this.adInfoHelper;
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 3:
                ((PingUploader) this.adInfoHelper).pingState.update(false);
                return;
            // Kind 6 ignores errors; every kind other than 3 and 6 logs the message as a
            // ping-database failure.
            case 6:
                break;
            default:
                AdsLogger.logError("Failed to get offline buffered ping database: ".concat(String.valueOf(th.getMessage())));
                break;
        }
    }

    public TaggedDelegate(RemoteSession session, zzba nativeAd) {
        // Kind 16 keeps only the native ad as its target.
        this.kind = (byte) 16;
        this.adInfoHelper = nativeAd;
    }

    public TaggedDelegate(Object obj, byte kind) {
        this.kind = kind;
        this.adInfoHelper = obj;
    }

    @Override
    public MessageBuilderFactory messageFactoryFor(Class cls) {
        // Searches the two-entry array in order; the stored array's runtime type must allow this
        // cast to MessageFactoryRegistry[].
        for (int i5 = 0; i5 < 2; i5++) {
            MessageFactoryRegistry registry = ((MessageFactoryRegistry[]) this.adInfoHelper)[i5];
            if (registry.canCreate(cls)) {
                return registry.messageFactoryFor(cls);
            }
        }
        FactoryErrors.report("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    @Override
    public boolean supportsSchema(Class cls) {
        // Counterpart of canCreate for schemas: returns true at the first registry that supports
        // cls.
        for (int i5 = 0; i5 < 2; i5++) {
            if (((SchemaFactoryRegistry[]) this.adInfoHelper)[i5].supportsSchema(cls)) {
                return true;
            }
        }
        return false;
    }
}
