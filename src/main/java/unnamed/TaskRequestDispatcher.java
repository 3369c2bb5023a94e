/*
 * Dispatches a tracked request through a chained future on the given executor. Two constructors
 * build the same dependencies but record a type, 0 for a RequestSession and 1 for a
 * PreloadSession, and that type picks the tags passed to the dispatch step and the completion
 * listener. isEligible gives the same answer for both types. dispatch builds the step, attaches a
 * listener that shares the step's callback handler, and returns the future right away.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class TaskRequestDispatcher implements RequestDispatcher {
    /**
     * Set to 0 by the RequestSession constructor and 1 by the PreloadSession constructor, and
     * never changed.
     */
    public final byte type;
    public final Context context;
    public final RequestStore store;
    /**
     * Typed Object so that it can hold either kind of session.
     */
    public final Object session;
    public final Executor executor;
    public final AdRenderer settings;
    public final RequestHandler handler;
    public final ResponseCache cache;
    public final boolean featureEnabled;
    public final DispatchPolicy policy;
    public final ProgressTracker tracker;
    public final RequestLogger logger;

    public TaskRequestDispatcher(Context context, AdRenderer adRenderer, RequestStore requestStore, Executor executor, RequestSession requestSession, RequestHandler requestHandler, ResponseCache responseCache, DispatchPolicy dispatchPolicy, ProgressTracker progressTracker, RequestLogger requestLogger) {
        this.type = 0;
        this.context = context;
        this.store = requestStore;
        this.session = requestSession;
        this.executor = executor;
        this.settings = adRenderer;
        this.handler = requestHandler;
        this.cache = responseCache;
        ConfigKey configKey = ConfigKeys.DISPATCH_FLAG;
        // Read once at construction, so later config changes do not reach this dispatcher; the map
        // must hold a Boolean for the key, because unboxing a missing entry throws
        // NullPointerException.
        this.featureEnabled = (Boolean) RemoteConfigHolder.instance.values.get(configKey);
        this.policy = dispatchPolicy;
        this.tracker = progressTracker;
        this.logger = requestLogger;
    }

    public TaskRequestDispatcher(Context context, AdRenderer adRenderer, RequestStore requestStore, Executor executor, PreloadSession preloadSession, RequestHandler requestHandler, ResponseCache responseCache, DispatchPolicy dispatchPolicy, ProgressTracker progressTracker, RequestLogger requestLogger) {
        this.type = 1;
        this.context = context;
        this.store = requestStore;
        this.session = preloadSession;
        this.executor = executor;
        this.settings = adRenderer;
        this.handler = requestHandler;
        this.cache = responseCache;
        ConfigKey configKey = ConfigKeys.DISPATCH_FLAG;
        this.featureEnabled = (Boolean) RemoteConfigHolder.instance.values.get(configKey);
        this.policy = dispatchPolicy;
        this.tracker = progressTracker;
        this.logger = requestLogger;
    }

    @Override
    public final boolean isEligible(RequestContext localTimeOffsetProvider, Tracker PDRTransactionProvider) {
        byte b = this.type;
        boolean zIsEligible = false;
        if (b != 0) {
            RequestSlot SkipPrerollProvider = PDRTransactionProvider.slot;
            if (SkipPrerollProvider != null && SkipPrerollProvider.payload != null) {
                zIsEligible = true;
            }
            return zIsEligible;
        }
        RequestSlot SkipPrerollProvider2 = PDRTransactionProvider.slot;
        if (SkipPrerollProvider2 != null && SkipPrerollProvider2.payload != null) {
            zIsEligible = true;
        }
        return zIsEligible;
    }

    @Override
    public final FutureResult dispatch(RequestContext localTimeOffsetProvider, Tracker PDRTransactionProvider) {
        byte b = this.type;
        Executor executor = this.executor;
        switch (b) {
            case 0: {
                // The handler, tagged 20, is shared by the dispatch step and the completion
                // listener, so both see the same callback state.
                FlagCallbackHandler callbackHandler = new FlagCallbackHandler((byte) 20);
                // The step receives this dispatcher, the tracker, the context and the handler,
                // with tag 8 here and 10 for type 1, and is chained onto CompletedFutures.EMPTY
                // with this executor.
                ChainedFuture future = FutureUtils.chain(CompletedFutures.EMPTY, new DispatchStep(this, PDRTransactionProvider, localTimeOffsetProvider, callbackHandler, (byte) 8), executor);
                // The listener, tagged 10 here and 11 for type 1, runs on the same executor once
                // the future completes.
                future.addListener(new CompletionListener(callbackHandler, (byte) 10), executor);
                return future;
            }
            // Reached for type 1, the PreloadSession form.
            default: {
                FlagCallbackHandler callbackHandler = new FlagCallbackHandler((byte) 20);
                ChainedFuture future = FutureUtils.chain(CompletedFutures.EMPTY, new DispatchStep(this, PDRTransactionProvider, localTimeOffsetProvider, callbackHandler, (byte) 10), executor);
                future.addListener(new CompletionListener(callbackHandler, (byte) 11), executor);
                return future;
            }
        }
    }
}
