/*
 * Runs one unit of work on a background or handler thread, casting the payload to the type that
 * the opcode's branch expects. A payload of the wrong type for its opcode throws
 * ClassCastException at the cast. Some branches schedule new instances of this class. Opcode 4
 * posts opcode 3 to the main handler as a heartbeat and watches whether it runs. Opcode 8 reposts
 * itself with the same payload to keep polling a preload. Opcodes 18 and 19 delegate to the two
 * private helpers, and any opcode above 28 or below 0 takes the network-type branch.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.zzdgf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs one of several small tasks on its payload, chosen by the opcode. */
public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 28 have their own cases, and every other byte value reaches
     * default.
     */
    public final byte opcode;
    /**
     * Holds no fixed type; each branch casts it, so the opcode and payload must be paired by the
     * creator.
     */
    public final Object payload;

    public BackgroundTaskRunnable(Object obj, byte b) {
        this.opcode = b;
        this.payload = obj;
    }

    /**
     * Completes the owner's future with TRUE only if nothing has completed it yet. The check and
     * the completion happen under the owner's lock as one step.
     */
    private final void dispatchBucket0() {
        ResultOwner resultOwner = (ResultOwner) this.payload;
        synchronized (resultOwner) {
            CompletableResult future = resultOwner.future;
            if (!future.isDone()) {
                future.complete(Boolean.TRUE);
            }
        }
    }

    /**
     * Logs the timeout, reports it to the listener as an error, then sets timedOut. All three
     * steps happen under the listener's lock, so other code locking it sees them together.
     */
    private final void dispatchBucket1() {
        ShowCallListener listener = (ShowCallListener) this.payload;
        synchronized (listener) {
            AdsLogger.logError("Timeout waiting for show call succeed to be called.");
            listener.onError(new zzdgf("Timeout for show call succeed."));
            listener.timedOut = true;
        }
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                ((DisposableResource) this.payload).dispose();
                return;
            case 1: {
                ServiceHolder serviceHolder = (ServiceHolder) this.payload;
                // Does nothing when no connection exists. After disconnecting,
                // Binder.flushPendingCommands pushes this thread's queued binder commands out
                // immediately.
                if (serviceHolder.connection != null) {
                    ((ServiceConnectionClient) serviceHolder.connection).disconnect();
                    Binder.flushPendingCommands();
                }
                return;
            }
            case 2: {
                AsyncExecution execution = (AsyncExecution) this.payload;
                ExecutionReport report = execution.report;
                // Records the timeout in the report before completing the execution with the same
                // TIMEOUT outcome.
                report.setStatus(0);
                ExecutionEvent event = ExecutionEvent.EXECUTE_ASYNC_TIMEOUT;
                ExecutionOutcome outcome = ExecutionOutcomes.TIMEOUT;
                report.recordEvent(outcome, event);
                execution.complete(outcome);
                return;
            }
            // The payload here is the heartbeat flag created by the opcode 4 watchdog; running
            // this on the main handler proves the main thread is responsive.
            case 3:
                ((AtomicBoolean) this.payload).getAndSet(true);
                return;
            case 4: {
                // Watchdog loop, repeated while the timeline flag stays true. Each round posts a
                // fresh flag, waits windowStart ms and checks it. Example: with windowStart 5000,
                // a main thread blocked for over 5 s leaves the flag false, and a "paa" event is
                // sent if the remote flag allows it.
                PeriodChunkState periodChunkState = (PeriodChunkState) this.payload;
                while (((AtomicBoolean) periodChunkState.timeline).get()) {
                    // The main thread sets this flag; if it stays unset the main thread is blocked.
                    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                    AndroidHandlers.mainHandler.post(new BackgroundTaskRunnable(atomicBoolean, (byte) 3));
                    try {
                        Thread.sleep(periodChunkState.windowStart);
                    } catch (InterruptedException unused) {
                        // Restores the interrupt status and ends the watchdog entirely.
                        Thread.currentThread().interrupt();
                        return;
                    }
                    if (!atomicBoolean.get()) {
                        // Reporting needs both the remote flag and a non-null reporter; otherwise
                        // the stall is only waited out below.
                        if (((Boolean) RemoteConfigHolder.INSTANCE.flagStore.get(ConfigKeys.REPORT_UNRESPONSIVE_MAIN_THREAD)).booleanValue()) {
                            EventReporter reporter = (EventReporter) periodChunkState.source;
                            if (reporter != null) {
                                AdFormat event = reporter.newEvent();
                                event.put("action", "paa");
                                ((EventReporter) event.reporter).executor.execute(new EventSendTask(event, (byte) 2));
                            }
                        }
                    }
                    // Waits in periodOffset steps until the main thread finally runs the
                    // heartbeat, so one stall yields at most one report before the next round.
                    do {
                        try {
                            Thread.sleep(periodChunkState.periodOffset);
                        } catch (InterruptedException unused2) {
                            Thread.currentThread().interrupt();
                            // Leaves only the inner wait. Because the interrupt status was
                            // restored, the next sleep in the outer loop throws at once and
                            // returns, unless the timeline flag has already turned false.
                            break;
                        }
                    } while (!atomicBoolean.get());
                }
                return;
            }
            case 5:
                ((PendingUpdate) this.payload).apply();
                return;
            case 6: {
                // Removes the view first if the controller is detached and the view still has a
                // parent, then times a frame grab into the reusable bitmap.
                PlaybackController playbackController = (PlaybackController) ((AdVideoView) this.payload);
                View view = playbackController.view;
                if (playbackController.detached && view.getParent() != null) {
                    playbackController.container.removeView(view);
                }
                TextureView textureView = playbackController.texture;
                if (textureView != null && playbackController.bitmap != null) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (textureView.getBitmap(playbackController.bitmap) != null) {
                        playbackController.frameReady = true;
                    }
                    long frameGrabMs = SystemClock.elapsedRealtime() - elapsedRealtime;
                    if (AdsLogger.isVerboseEnabled()) {
                        AdsLogger.logVerbose("Spinner frame grab took " + frameGrabMs + "ms");
                    }
                    // Example: with jankThreshold 16 and a 25 ms grab, spinning stops, the bitmap
                    // is dropped and "spinner_jank" is reported with "25". A null bitmap makes
                    // later runs skip the grab.
                    if (frameGrabMs > playbackController.jankThreshold) {
                        AdsLogger.logWarning("Spinner frame grab crossed jank threshold! Suspending spinner.");
                        playbackController.spinning = false;
                        playbackController.bitmap = null;
                        Reporter reporter = playbackController.reporter;
                        if (reporter != null) {
                            reporter.report("spinner_jank", Long.toString(frameGrabMs));
                        }
                    }
                }
                return;
            }
            case 7: {
                ObserverRegistry observers = Config.INSTANCE.observers;
                // Unregisters the payload task from the shared observer list.
                PlaybackStateTask task = (PlaybackStateTask) this.payload;
                ((ArrayList) observers.entries).remove(task);
                return;
            }
            case 8: {
                PreloadTask preloadTask = (PreloadTask) this.payload;
                String cacheKey = PreloadTask.toCacheKey(preloadTask.url);
                String errorType = "error";
                boolean reschedule = false;
                try {
                    // Converts the remote timeout from seconds to milliseconds, e.g. 30 becomes
                    // 30000, to compare with the elapsed time since startTime.
                    long timeoutMs = ((Long) RemoteConfigHolder.INSTANCE.flagStore.get(ConfigKeys.PRELOAD_TIMEOUT_SECONDS)).longValue() * 1000L;
                    long bufferThreshold = ((Integer) RemoteConfigHolder.INSTANCE.flagStore.get(ConfigKeys.PRELOAD_BUFFER_THRESHOLD)).intValue();
                    boolean detailedStats = ((Boolean) RemoteConfigHolder.INSTANCE.flagStore.get(ConfigKeys.REPORT_DETAILED_PRELOAD_STATS)).booleanValue();
                    synchronized (preloadTask) {
                        // Checks timeout, then cancellation, then completion, under the task's
                        // lock. Each failure sets errorType before throwing, so the catch block
                        // reports the matching category.
                        if (System.currentTimeMillis() - preloadTask.startTime > timeoutMs) {
                            errorType = "downloadTimeout";
                            throw new IOException("Timeout reached. Limit: " + timeoutMs + " ms");
                        } else if (preloadTask.cancelled) {
                            errorType = "externalAbort";
                            throw new IOException("Abort requested before buffering finished. ");
                        } else if (!preloadTask.finished) {
                            PreloadPlayer player = preloadTask.holder.player;
                            if (player == null) {
                                errorType = "exoPlayerReleased";
                                throw new IOException("ExoPlayer was released during preloading.");
                            }
                            long total = player.getTotalBytes();
                            // A total of zero or less means the size is not known yet, so polling
                            // continues.
                            if (total > 0) {
                                long buffered = preloadTask.holder.player.getBufferedBytes();
                                // Progress is posted only when the buffered count changed since
                                // the last poll. lastBuffered is updated afterwards so the same
                                // value is not posted twice.
                                if (buffered != preloadTask.lastBuffered) {
                                    boolean hasBuffered = buffered > 0;
                                    String url = preloadTask.url;
                                    long transferred;
                                    // When detailed stats are off, transferred, duration and byte
                                    // count are all -1. With stats on, a cached source reports 0
                                    // transferred.
                                    if (detailedStats) {
                                        ExoHolder exoHolder = preloadTask.holder;
                                        transferred = exoHolder.source != null && exoHolder.source.fromCache ? 0L : exoHolder.bytesTransferred;
                                    } else {
                                        transferred = -1L;
                                    }
                                    long transferDuration = detailedStats ? preloadTask.holder.getTransferDuration() : -1L;
                                    long transferredBytes = detailedStats ? preloadTask.holder.getTransferredBytes() : -1L;
                                    int instanceCount = ExoHolder.instanceCounter.get();
                                    int activeCount = ExoHolder.activeCounter.get();
                                    Handler handler = BackgroundHandlers.workerHandler;
                                    handler.post(new PreloadProgressTask(preloadTask, url, cacheKey, buffered, total, transferred, transferDuration, transferredBytes, hasBuffered, instanceCount, activeCount));
                                    preloadTask.lastBuffered = buffered;
                                }
                                // A full buffer posts the finished notifier and stops polling.
                                // Otherwise polling continues only while transferred bytes are
                                // under bufferThreshold or nothing is buffered. Example: threshold
                                // 1000, 1500 transferred and 200 of 5000 buffered stops polling
                                // without a finished notice.
                                if (buffered >= total) {
                                    String url = preloadTask.url;
                                    Handler handler = BackgroundHandlers.workerHandler;
                                    handler.post(new PreloadFinishedNotifier(total, preloadTask, url, cacheKey, (byte) 2));
                                } else if (preloadTask.holder.bytesTransferred < bufferThreshold || buffered <= 0) {
                                    reschedule = true;
                                }
                            } else {
                                reschedule = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Covers the IOExceptions above and any unexpected failure, which keeps
                    // errorType "error". reschedule is still false here, so a failed preload
                    // releases its task and is not polled again.
                    AdsLogger.logWarning("Failed to preload url " + preloadTask.url + " Exception: " + e.getMessage());
                    Config.INSTANCE.runtimeServices.reportException("VideoStreamExoPlayerCache.preload", e);
                    preloadTask.release();
                    String description = PreloadTask.describeError(errorType, e);
                    preloadTask.notifyError(preloadTask.url, cacheKey, errorType, description);
                }
                // Polls again after PRELOAD_CHECK_INTERVAL_MS with a new instance on the same
                // payload. Otherwise polling is over and the task's entry leaves the observer
                // list.
                if (reschedule) {
                    AndroidHandlers.mainHandler.postDelayed(new BackgroundTaskRunnable(preloadTask, (byte) 8), ((Long) RemoteConfigHolder.INSTANCE.flagStore.get(ConfigKeys.PRELOAD_CHECK_INTERVAL_MS)).longValue());
                    return;
                }
                ((ArrayList) Config.INSTANCE.observers.entries).remove(preloadTask.entry);
                return;
            }
            case 9: {
                AdViewWrapper wrapper = ((AdRequestHolder) this.payload).owner;
                PendingLayoutTracker tracker = wrapper.webView.layoutTracker;
                // Marks a layout pass as pending and flushes at once only if the tracker is ready;
                // otherwise the pending mark waits for later.
                tracker.pending = true;
                if (tracker.ready) {
                    tracker.flush();
                }
                // When an overlay exists, its view is removed from its container and i5(true) is
                // called on it.
                com.google.android.gms.ads.internal.overlay.b overlay = wrapper.webView.getOverlay();
                if (overlay != null) {
                    overlay.l.removeView(overlay.f);
                    overlay.i5(true);
                }
                return;
            }
            case 10: {
                int i = AdRequestHolder.instanceCount;
                UsageEventLogger logger = Config.INSTANCE.runtimeServices.getUsageLogger();
                String eventName = (String) this.payload;
                // Sends the event with the SDK version only for names not already in the logger's
                // seen set.
                if (!((HashSet) logger.seen).contains(eventName)) {
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("sdkVersion", (String) logger.version);
                    linkedHashMap.put("ue", eventName);
                    logger.sendRequest(logger.buildRequest((LinkedHashMap) logger.params, linkedHashMap), null);
                }
                return;
            }
            case 11: {
                SessionToken sessionToken = (SessionToken) this.payload;
                OmidAndFlagsHelper helper = Config.INSTANCE.omidHelper;
                SessionHandle sessionHandle = sessionToken.sessionId;
                // Hands the session handle to a SessionRunnable with opcode 1, run through
                // runSafely.
                OmidAndFlagsHelper.runSafely(new SessionRunnable(sessionHandle, (byte) 1));
                return;
            }
            // Drains the uploader's log buffer without taking the buffer's lock, unlike opcode 13.
            case 12:
                ((LogUploader) this.payload).holder.helper.drain();
                return;
            case 13: {
                LogBuffer logBuffer = ((LogUploader) this.payload).holder.helper;
                // Flushes and then marks the buffer closed under its lock, so code that also locks
                // the buffer sees both steps together.
                synchronized (logBuffer) {
                    logBuffer.flushBuffer();
                    logBuffer.closed = true;
                }
                return;
            }
            case 14:
                // Double-checked initialization: a set value returns at once, and the check is
                // repeated under LOCK so only one thread collects the signals.
                if (((SignalCache) this.payload).initialized != null) {
                    return;
                }
                synchronized (SignalCache.LOCK) {
                    if (((SignalCache) this.payload).initialized == null) {
                        boolean flagEnabled;
                        try {
                            // An IllegalStateException while reading the flag is treated as the
                            // flag being off.
                            flagEnabled = ((Boolean) ExperimentFlags.SIGNAL_COLLECTION.get()).booleanValue();
                        } catch (IllegalStateException unused3) {
                            flagEnabled = false;
                        }
                        // Stays false when collecting the signals fails.
                        boolean initialized = false;
                        // initialized ends true only when the flag is on and collection succeeds.
                        // A disabled flag stores false, and so does a throwing collect, which
                        // leaves cachedValue unchanged.
                        if (flagEnabled) {
                            try {
                                Context context = ((SignalCache) this.payload).holder.context;
                                SignalCache.cachedValue = SignalCollector.collect(context);
                                initialized = flagEnabled;
                            } catch (Throwable unused4) {
                            }
                        } else {
                            initialized = flagEnabled;
                        }
                        ((SignalCache) this.payload).initialized = Boolean.valueOf(initialized);
                        // Opens the lock after the result is stored, whatever the outcome.
                        SignalCache.LOCK.open();
                    }
                }
                return;
            case 15: {
                AdLoadNotifier notifier = (AdLoadNotifier) this.payload;
                RemoteProxy remoteProxy = notifier.owner.callbackProxy;
                // Skipped entirely when no callback proxy is set.
                if (remoteProxy != null) {
                    try {
                        // Lets the compiler accept the RemoteException handler below.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        AdResponse adResponse = (AdResponse) notifier.adSource.load();
                        Context context = notifier.context;
                        WrappedContext wrappedContext = new WrappedContext(context);
                        // Writes the loaded ad response and the wrapped context as binders, in
                        // that order, then sends the parcel with transaction code 1.
                        Parcel parcel = remoteProxy.obtainData();
                        ParcelUtils.writeBinder(parcel, adResponse);
                        ParcelUtils.writeBinder(parcel, wrappedContext);
                        remoteProxy.transact(1, parcel);
                    } catch (RemoteException e2) {
                        AdsLogger.logErrorWithCause("RemoteException when notifyAdLoad is called", e2);
                    }
                }
                return;
            }
            // Clears the holder's enabled flag.
            case 16:
                ((ControllerHolder) this.payload).enabled = false;
                return;
            // Clears the target through FlowStrategyHolder before marking the releaser done, so
            // done never becomes true ahead of the clear.
            case 17: {
                ResourceReleaser releaser = (ResourceReleaser) this.payload;
                FlowStrategyHolder.clear(releaser.target);
                releaser.done = true;
                return;
            }
            case 18:
                dispatchBucket0();
                return;
            case 19:
                dispatchBucket1();
                return;
            case 20:
                ((com.google.android.gms.ads.internal.overlay.b) this.payload).c();
                return;
            case 21:
                ((EventDispatcher) this.payload).dispatch();
                return;
            case 22: {
                PlaceholderHost host = (PlaceholderHost) this.payload;
                // Creates the placeholder once, as a full-width (-1) view of zero height. It is
                // added only if it is not already in this parent, so repeated runs never add it
                // twice.
                if (host.placeholder == null) {
                    host.placeholder = new View(host.parent.getContext());
                    host.placeholder.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
                }
                if (host.parent != host.placeholder.getParent()) {
                    host.parent.addView(host.placeholder);
                }
                return;
            }
            case 23: {
                AdListener adListener = (AdListener) this.payload;
                try {
                    // Lets the compiler accept the RemoteException handler below.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Must run on the main thread. Tears the listener down in order: clears it,
                    // closes any pending callback, drops its references and marks it destroyed.
                    EmptyObjectArrays.checkMainThread("#008 Must be called on the main UI thread.");
                    adListener.clearListener();
                    PendingCallback pendingCallback = adListener.pendingCallback;
                    if (pendingCallback != null) {
                        pendingCallback.close();
                    }
                    adListener.pendingCallback = null;
                    adListener.loader = null;
                    adListener.owner = null;
                    adListener.destroyed = true;
                } catch (RemoteException e3) {
                    AdsLogger.logException("#007 Could not call remote method.", e3);
                }
                return;
            }
            case 24: {
                String value = Config.INSTANCE.runtimeServices.getSettings().getCachedState().storedValue;
                // Resolves the future with the cached stored value; null or empty fails it with a
                // plain Exception.
                if (!TextUtils.isEmpty(value)) {
                    ((SettableListenableFuture) this.payload).set(value);
                } else {
                    ((SettableListenableFuture) this.payload).setException(new Exception());
                }
                return;
            }
            case 25:
                ((QueuedAction) this.payload).execute();
                return;
            case 26:
                ((QueuedAction) this.payload).execute();
                return;
            case 27:
                ((DeferredCallback) this.payload).invoke();
                return;
            case 28: {
                AdRequest r = ((AdInfo2) ((FlagsHolder) this.payload).holder).getFuture();
                // The remote flag chooses between attaching a listener on the default executor and
                // linking the future with CompactHashing.
                if (((Boolean) RemoteConfigHolder.INSTANCE.flagStore.get(ConfigKeys.PERSIST_FLAGS_WITH_LISTENER)).booleanValue()) {
                    r.addListener(new ChannelHolder(r, new OutputPrefix("persistFlags", (byte) 2), (byte) 0), AdExecutors.defaultExecutor);
                } else {
                    CompactHashing.link(r, "persistFlags");
                }
                return;
            }
            default: {
                // Network type change: returns without work when the listener reference yields
                // null.
                NetworkTypeNotifier notifier = (NetworkTypeNotifier) this.payload;
                NetworkTypeListener listener = (NetworkTypeListener) notifier.listenerRef.get();
                if (listener != null) {
                    NetworkTypeSource source = notifier.networkTypeSource;
                    BandwidthMeter meter = listener.meter;
                    int networkType = source.getNetworkType();
                    EstimateTable defaults = BandwidthMeter.DEFAULT_ESTIMATES;
                    synchronized (meter) {
                        // Acts only when the network type changed or no country is known. Types 0,
                        // 1 and 8 record the new type but leave the estimate and samples
                        // untouched.
                        if (meter.networkType != networkType || meter.countryCode == null) {
                            meter.networkType = networkType;
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (meter.countryCode == null) {
                                    Context context = meter.context;
                                    String deviceInfo = PlatformInfo.DEVICE_INFO;
                                    String country;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // Prefers the telephony network country and falls back to the
                                    // default locale's country when the context, service or ISO
                                    // code is missing or empty. Either value is upper-cased.
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        country = TextCase.toUpperInvariant(networkCountryIso);
                                    } else {
                                        country = TextCase.toUpperInvariant(Locale.getDefault().getCountry());
                                    }
                                    meter.countryCode = country;
                                }
                                // Recomputes the estimate for the new type and reports the current
                                // sample window before resetting.
                                meter.bitrateEstimate = meter.initialBitrateEstimate(networkType);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                // Example: with streamCount 2, sampleStartTimeMs 1000 and now
                                // 4000, the window is 3000 ms; with no active streams it reports
                                // 0.
                                int sampleElapsedMs = meter.streamCount > 0 ? (int) (elapsedRealtime - meter.sampleStartTimeMs) : 0;
                                meter.notifyBandwidthSample(meter.sampleBytesTransferred, sampleElapsedMs, meter.bitrateEstimate);
                                // Starts a new window now and zeroes all byte and time totals, so
                                // older samples do not affect the new network type.
                                meter.sampleStartTimeMs = elapsedRealtime;
                                meter.sampleBytesTransferred = 0L;
                                meter.totalBytesTransferred = 0L;
                                meter.totalElapsedTimeMs = 0L;
                                // Empties the sliding percentile and restores its index, weight
                                // and sort order to their empty starting values.
                                SlidingPercentile percentile = meter.slidingPercentile;
                                ((ArrayList) percentile.samples).clear();
                                percentile.currentSortOrder = -1;
                                percentile.nextSampleIndex = 0;
                                percentile.totalWeight = 0;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
