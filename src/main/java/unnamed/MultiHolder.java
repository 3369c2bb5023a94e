/*
 * Packs several unrelated roles into one class, and the meaning of its fields depends on the
 * constructor used. The roles are a success or failure result with a message and exception, a
 * MediaCodec adapter factory, a listener for a transport's in-use, shutdown and terminated events,
 * and a bitmap-load callback that refreshes a notification. Others are an error reporter that
 * fails a pending result, a result listener feeding a collector, a request set, a lock-guarded
 * callback queue and a lazily created activity tracker. Each role reads first and second as the
 * objects its constructor stored and uses flag as its own switch. transportShutdown must run
 * before transportTerminated, which checks the flag it sets.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;

import com.google.android.gms.internal.ads.zzedi;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

/**
 * Multi-purpose holder; {@link #tag} selects which role an instance plays.
 */
public class MultiHolder implements CodecAdapterFactory, TransportListener, BitmapLoadCallback, AsyncResultListener {
    /**
     * Shared success result: flag true, with no message and no exception.
     */
    public static final MultiHolder SUCCESS = new MultiHolder(true, null, null);
    /**
     * Each constructor sets this once, and toString is the only method here that reads it.
     */
    public final byte tag;
    /**
     * Its meaning depends on the role: codec factory mode, shutdown seen, one-shot error guard,
     * drain in progress, tracker initialized, or flush after each result.
     */
    public boolean flag;
    public Object first;
    public Object second;

    /**
     * Code 7 gets a request set plus a list, 10 a lock with no queue or tracker yet, 12 the
     * background executor, 15 a list with an initial value, and 16 a lock only. Any other code
     * leaves both fields null.
     */
    public MultiHolder(byte t) {
        this.tag = t;
        switch (t) {
            case 7: {
                // The set holds its elements weakly, unlike the list beside it, so an entry
                // present only in the set can be garbage-collected.
                this.first = Collections.newSetFromMap(new WeakHashMap<>());
                this.second = new ArrayList<>();
                break;
            }
            case 10: {
                // Monitor object for the methods that synchronize on first.
                this.first = new Object();
                this.second = null;
                this.flag = false;
                break;
            }
            case 12: {
                this.second = BackgroundExecutors.EXECUTOR;
                break;
            }
            case 15: {
                this.first = new ArrayList<>();
                this.second = InitialValue.INSTANCE;
                this.flag = false;
                break;
            }
            case 16: {
                this.first = new Object();
                break;
            }
        }
    }

    public MultiHolder(SourceDelegate delegate) {
        this.tag = 2;
        // Calling getClass() makes a null delegate throw NullPointerException here, at
        // construction.
        delegate.getClass();
        this.first = delegate;
        this.second = new SourceState();
    }

    /**
     * Codes 11 and 12 ignore the context. Code 12 also passes this holder and the context to a
     * task on the background executor. Every other code keeps the context in first.
     */
    public MultiHolder(Context context, byte kind) {
        this.tag = kind;
        switch (kind) {
            default: {
                this.first = context;
                this.second = new TaggedHolder((byte)28);
                // value is unused
                int unused = androidx.media3.session.b.g;
                break;
            }
            case 11: {
                this.second = new Object();
                break;
            }
            case 12: {
                Executor executor = BackgroundExecutors.EXECUTOR;
                this.second = executor;
                // Runs as the last step, so the task sees second already holding the executor.
                executor.execute(new TaggedRunnable(this, context, (byte)7));
            }
        }
    }

    public MultiHolder(Object value) {
        this.tag = 8;
        this.first = value;
    }

    /**
     * Starts a tag 9 holder with flag cleared and a fresh value from ValueFactory.
     */
    public MultiHolder(String string) {
        this.tag = 9;
        this.first = string;
        this.flag = false;
        this.second = ValueFactory.newValue();
        // value is unused
        int version = ValueVersion.CURRENT;
    }

    /**
     * Result role: flag is the success bit, first is the message that getMessage returns, and
     * second is the exception.
     */
    public MultiHolder(boolean b, String s, Exception ex) {
        this.tag = 0;
        this.flag = b;
        this.first = s;
        this.second = ex;
    }

    /**
     * Codec factory role: first supplies the callback thread for the adapter, and second supplies
     * the queueing thread for the async enqueuer. flag starts true, so API 36 and later take the
     * direct path.
     */
    public MultiHolder(HandlerThreadSupplier callbackThreadSupplier, HandlerThreadSupplier queueingThreadSupplier) {
        this.tag = 1;
        this.first = callbackThreadSupplier;
        this.second = queueingThreadSupplier;
        this.flag = true;
    }

    public MultiHolder(NotificationBuilder builder, NotificationCallback callback) {
        this.tag = 4;
        this.first = builder;
        this.second = callback;
    }

    public MultiHolder(AdapterSource adapterSource, PendingResult pendingResult) {
        this.tag = 13;
        this.first = adapterSource;
        this.second = pendingResult;
        this.flag = false;
    }

    /**
     * When flush is true, onResult and onError flush the collector after each add.
     */
    public MultiHolder(ProtoCollector collector, ProtoBuilder3 builder, boolean flush) {
        this.tag = 14;
        this.first = collector;
        this.second = builder;
        this.flag = flush;
    }

    /**
     * Transport listener role; flag records that transportShutdown has been seen.
     */
    public MultiHolder(TransportSubchannel subchannel, TrackedTransport transport) {
        this.tag = 6;
        this.second = subchannel;
        this.flag = false;
        this.first = transport;
    }

    /**
     * Same tag 9 shape as the String constructor, but name, enabled state and value come from
     * spec.
     */
    public MultiHolder(HolderSpec spec) {
        this.tag = 9;
        this.first = spec.getName();
        this.flag = spec.isEnabled();
        this.second = spec.getValue();
        spec.getExtra();
    }

    /**
     * Failure result carrying both a message and the causing exception.
     */
    public static MultiHolder withError(String string, Exception ex) {
        return new MultiHolder(false, string, ex);
    }

    public static MultiHolder withMessage(String string) {
        return new MultiHolder(false, string, null);
    }

    /**
     * Disconnects and drops the client under the lock held in second, so racing callers disconnect
     * it at most once. The Binder flush pushes the current thread's queued IPC commands out.
     */
    public static void releaseClient(MultiHolder multiHolder) {
        synchronized (multiHolder.second) {
            final BaseServiceClient client = (AdsServiceClient) multiHolder.first;
            if (client != null) {
                client.disconnect();
                multiHolder.first = null;
                Binder.flushPendingCommands();
            }
        }
    }

    /**
     * Removes the request from both the set and the list and clears it if either held it; a null
     * request counts as success. Both removals always run: the set result is taken before the
     * condition, and the list removal is the condition's first operand.
     */
    public boolean addMessageObserver(final TrackedRequest request) {
        if (request == null) {
            return true;
        }
        final boolean remove = ((Set)this.first).remove(request);
        boolean removed = true;
        if (!((ArrayList)this.second).remove(request) && !remove) {
            removed = false;
        }
        if (removed) {
            request.clear();
        }
        return removed;
    }

    @Override
    public AsyncCodecAdapter createCodec(final CodecConfiguration configuration) throws IOException {
        // Creates the codec by name, wraps it in an adapter with the callback thread and a chosen
        // enqueuer, then configures it. On failure, whichever of adapter or raw codec exists is
        // released and the exception is rethrown.
        final String codecName = ((CodecDescriptor)configuration.codecInfo).name;
        AsyncCodecAdapter adapter = null;
        MediaCodec codec = null;
        try {
            Trace.beginSection("createCodec:" + codecName);
            codec = MediaCodec.createByCodecName(codecName);
            BufferEnqueuer enqueuer;
            int baseFlags;
            // Example: flag true on API 36 picks the direct enqueuer with base flags 4. On API 35,
            // the async enqueuer on the queueing thread is used with base flags 0.
            if (this.flag && Build.VERSION.SDK_INT >= 36) {
                enqueuer = new DirectBufferEnqueuer(codec, (byte)23);
                baseFlags = 4;
            }
            else {
                enqueuer = new AsyncBufferEnqueuer(codec, (HandlerThread)((HandlerThreadSupplier)this.second).get());
                baseFlags = 0;
            }
            adapter = new AsyncCodecAdapter(codec, (HandlerThread)((HandlerThreadSupplier)this.first).get(), enqueuer, (CodecController)configuration.controller);
            // Only creation falls inside the trace section; configure runs after it ends.
            Trace.endSection();
            final Surface surface = (Surface)configuration.surface;
            // flag 8: configure without an output surface where the codec supports it
            final int configureFlags = surface == null && ((CodecDescriptor)configuration.codecInfo).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35 ? baseFlags | 8 : baseFlags;
            // Example: no surface, detached-surface support, API 36 and base 4 give 4 | 8 = 12.
            // With a surface, the flags stay 4.
            adapter.configure((MediaFormat)configuration.mediaFormat, surface, (MediaCrypto)configuration.crypto, configureFlags);
            return adapter;
        }
        catch (Exception ex) {
            // Once the adapter exists, release goes through it rather than through the codec
            // directly.
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            }
            else {
                adapter.release();
            }
            throw ex;
        }
    }

    /**
     * Stores the future under the lock unless flag is already set, in which case the future is not
     * stored.
     */
    public void setScheduledFuture(final ScheduledFuture scheduledFuture) {
        synchronized (this.first) {
            if (!this.flag) {
                this.second = scheduledFuture;
            }
        }
    }

    /**
     * Hands the in-use change to the subchannel's serial executor, so subchannel updates run in
     * submission order there.
     */
    public void transportInUse(final boolean inUse) {
        final TransportSubchannel subchannel = (TransportSubchannel)this.second;
        final TrackedTransport transport = (TrackedTransport)this.first;
        final SerialExecutor executor = subchannel.executor;
        executor.execute(new SubchannelTask(subchannel, transport, inUse, (byte)0));
    }

    /**
     * Logs the shutdown, sets the flag that transportTerminated checks, then queues the status
     * handling on the subchannel's executor.
     */
    public void transportShutdown(final CallStatus status) {
        final TransportSubchannel subchannel = (TransportSubchannel)this.second;
        subchannel.channelLog.log(LogLevel.INFO, "{0} SHUTDOWN with {1}", new Object[] { ((TrackedTransport)this.first).getLogId(), TransportSubchannel.describeStatus(status)});
        this.flag = true;
        subchannel.executor.execute(new StatusTask(this, status, false, (byte)16));
    }

    public void transportTerminated() {
        // Fails unless transportShutdown has already run on this listener.
        Checks.checkState("transportShutdown() must be called before transportTerminated().", this.flag);
        final TransportSubchannel subchannel = (TransportSubchannel)this.second;
        final LogIdHolder transport = (TrackedTransport)this.first;
        subchannel.channelLog.log(LogLevel.INFO, "{0} Terminated", new Object[] { transport.getLogId() });
        // Unregisters the transport's socket entry, keyed by its log id.
        final SocketEntry socketEntry = (SocketEntry)subchannel.registry.sockets.remove(Long.valueOf(transport.getLogId().id));
        final SerialExecutor executor = subchannel.executor;
        // Queues an in-use false update ahead of the terminated task on the same serial executor,
        // so usage is cleared first.
        executor.execute(new SubchannelTask(subchannel, transport, false, (byte)0));
        executor.execute(new ListenerTask(this, (byte)1));
    }

    public String getMessage() {
        return (String)this.first;
    }

    /**
     * Posts at most one error per instance: the first call sets flag, and later calls return
     * early. synchronized keeps two racing calls from both posting. Example: code 3 from source
     * "a" posts "Error from: a, code: 3".
     */
    public synchronized void reportError(final int code) {
        if (this.flag) {
            return;
        }
        this.flag = true;
        this.postResult(new ProtoPartD(code, "Error from: " + ((AdapterSource)this.first).name + ", code: " + code, "undefined", null, null));
    }

    /**
     * Creates the queue lazily on the first enqueue, under the same lock that dispatchAll polls
     * with.
     */
    public void enqueue(final PendingCallback callback) {
        synchronized (this.first) {
            Queue second;
            if ((second = (ArrayDeque)this.second) == null) {
                second = new ArrayDeque();
                this.second = second;
            }
            second.add(callback);
        }
    }

    /**
     * Drains the queue on the calling thread. flag marks a drain in progress, so a concurrent
     * caller returns at once. Each callback runs outside the lock, so it may enqueue more work,
     * which this loop then picks up.
     */
    public void dispatchAll(final CallbackTarget target) {
        final Object lock = this.first;
        synchronized (lock) {
            if (this.second == null || this.flag) {
                return;
            }
            this.flag = true;
        }
        while (true) {
            final PendingCallback callback;
            synchronized (lock) {
                callback = (PendingCallback)((ArrayDeque)this.second).poll();
                if (callback == null) {
                    // flag is cleared inside the same locked block as the empty poll, so a
                    // callback enqueued after that waits for the next dispatchAll.
                    this.flag = false;
                    return;
                }
            }
            callback.invoke(target);
        }
    }

    /**
     * Creates the tracker on demand and adds the listener under the holder lock and then the
     * tracker's lock, the same order removeListener uses.
     */
    public void addListener(final LifecycleListener listener) {
        synchronized (this.first) {
            ActivityTracker second;
            if ((second = (ActivityTracker)this.second) == null) {
                second = new ActivityTracker();
                this.second = second;
            }
            synchronized (second.lock) {
                second.listeners.add(listener);
            }
        }
    }

    /**
     * One-time setup under the lock. flag is set only once an Application is found, so a context
     * that yields none leaves flag unset and a later call retries.
     */
    public void initialize(final Context context) {
        synchronized (this.first) {
            if (!this.flag) {
                Context applicationContext;
                // Uses the given context when it has no application context.
                if ((applicationContext = context.getApplicationContext()) == null) {
                    applicationContext = context;
                }
                Application application;
                if (applicationContext instanceof Application) {
                    application = (Application)applicationContext;
                }
                else {
                    application = null;
                }
                if (application == null) {
                    AdsLogger.logWarning("Can not cast Context to Application");
                    return;
                }
                ActivityTracker tracker;
                if ((tracker = (ActivityTracker)this.second) == null) {
                    tracker = new ActivityTracker();
                    this.second = tracker;
                }
                // The tracker's own registered bit keeps it from being registered with the
                // Application twice.
                if (!tracker.registered) {
                    application.registerActivityLifecycleCallbacks(tracker);
                    if (context instanceof Activity) {
                        tracker.setActivity((Activity)context);
                    }
                    tracker.application = application;
                    // The timeout is read from remote config at registration time.
                    tracker.timeout = (Long)RemoteConfigHolder.INSTANCE.store.get(ConfigKeys.ACTIVITY_TRACKER_TIMEOUT);
                    tracker.registered = true;
                }
                this.flag = true;
            }
        }
    }

    @Override
    public void onSuccess(final Object o) {
        final Bitmap bitmap = (Bitmap)o;
        final NotificationBuilder builder = (NotificationBuilder)this.first;
        // When flag is set, the loaded bitmap is ignored and the notification is not rebuilt.
        if (this.flag) {
            return;
        }
        builder.setLargeIcon(bitmap);
        final NotificationCallback callback = (NotificationCallback)this.second;
        // Builds the notification with the new large icon and passes it, with the callback's
        // notification id and session, to the manager's executor.
        final UpdatedNotification notification = new UpdatedNotification(builder.build());
        final androidx.media3.session.d manager = (androidx.media3.session.d)callback.manager;
        manager.e.execute(new FocusRunnable(manager, callback.notificationId, (SessionHandle)callback.session, notification));
    }

    /**
     * Takes locks in the same order as addListener, and does nothing if no tracker has been
     * created yet.
     */
    public void removeListener(final LifecycleListener listener) {
        synchronized (this.first) {
            final ActivityTracker tracker = (ActivityTracker)this.second;
            if (tracker != null) {
                synchronized (tracker.lock) {
                    tracker.listeners.remove(listener);
                }
            }
        }
    }

    /**
     * Fails the pending result with an exception whose code is 3 when the remote config switch is
     * true, and 1 otherwise.
     */
    public synchronized void postResult(final ProtoPartD result) {
        int code;
        if (true != ((Boolean)RemoteConfigHolder.INSTANCE.store.get(ConfigKeys.USE_ALTERNATE_ERROR_CODE))) {
            code = 1;
        }
        else {
            code = 3;
        }
        final zzedi exception = new zzedi(code, result);
        ((PendingResult)this.second).setException(exception);
    }

    @Override
    public void onFailure(final Throwable t) {
        // A load failure only logs, and logs nothing when flag is set, so the notification is left
        // unchanged.
        if (!this.flag) {
            MediaLog.warn("NotificationProvider", "Failed to load bitmap: " + t.getMessage());
        }
    }

    @Override
    public String toString() {
        // Only tag 7 gets the custom form, reporting the set's size and flag as isPaused.
        switch (this.tag) {
            case 7: {
                final StringBuilder sb = new StringBuilder();
                sb.append(super.toString());
                sb.append("{numRequests=");
                sb.append(((Set)this.first).size());
                sb.append(", isPaused=");
                return StringUtil.finish(sb, this.flag, "}");
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public void onError(final Throwable t) {
        // An error is recorded only when the builder reports ready; otherwise the builder is not
        // added.
        final ProtoBuilder3 protoBuilder3 = (ProtoBuilder3)this.second;
        if (protoBuilder3.isReady()) {
            final ProtoCollector collector = (ProtoCollector)this.first;
            protoBuilder3.setError(t);
            protoBuilder3.setFlagA(false);
            collector.add(protoBuilder3);
            if (this.flag) {
                collector.flush();
            }
        }
    }

    @Override
    public void onResult(final Object o) {
        // Marks the builder as successful and adds it with no readiness check, unlike onError,
        // then flushes if the holder was built with flush set.
        final ProtoBuilder3 protoBuilder3 = (ProtoBuilder3)this.second;
        protoBuilder3.setFlagA(true);
        final ProtoCollector collector = (ProtoCollector)this.first;
        collector.add(protoBuilder3);
        if (this.flag) {
            collector.flush();
        }
    }
}
