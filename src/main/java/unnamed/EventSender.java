/*
 * Sends event URLs directly through the dispatcher or, when a retry policy is given, through a
 * retrying request state. Each outcome goes to optional callbacks on the executor. A timing span
 * is started only for sampled sends while the flag is enabled, and it travels with the callbacks.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public final class EventSender {

    public final Context context;
    public final TaskExecutor executor;
    public final DispatchHelper dispatcher;
    public final Dispatcher serviceConfig;
    public final EventStorage storage;
    public final CuiPingSender monitor;

    public EventSender(Context context, TaskExecutor executor, DispatchHelper dispatcher, Dispatcher serviceConfig, EventStorage storage, CuiPingSender monitor) {
        this.context = context;
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.serviceConfig = serviceConfig;
        this.storage = storage;
        this.monitor = monitor;
    }

    public final void send(String url, RequestHolder retryPolicy, SendCallback onSuccess, ConfigTriggerListener onFailure) {
        TimingSpan timingSpan;
        if (CuiPingSender.shouldSample() && (Boolean)FlagHolder.flag.isEnabled()) {
            timingSpan = Preconditions2.createBuilder(14,this.context);
            timingSpan.start();
        } else {
            timingSpan = null;
        }
        AdRequest  future;
        if (retryPolicy != null) {
            LeaderboardRequestState requestState = new LeaderboardRequestState((RetryConfig) retryPolicy.retryConfig, this.serviceConfig, this.dispatcher, this.storage, (byte)21);
            try {
                // If scheduling is rejected or hits a null, the send resolves at once as
                // PERMANENT_FAILURE instead of throwing to the caller.
                future = requestState.load(1, 0L, url);
            } catch (RejectedExecutionException | NullPointerException e) {
                future = ImmediateFutures.of(SendResult.PERMANENT_FAILURE);
            }
        } else {
            future = this.dispatcher.submit(new SendTask(this, url, (byte) 14));
        }
        AdRequest adRequest =  future;
        SendCallbacks sendCallbacks = new SendCallbacks(timingSpan, onSuccess, onFailure, (byte)21, false);
        // Both paths yield a future, and the listener runs on this.executor once that future
        // completes.
        adRequest.addListener(new ChannelHolder(future, sendCallbacks, (byte) (0)), this.executor);
    }

    public final void sendAll(List urls, RequestHolder retryPolicy) {
        for (String url : (List<String>) urls) {
            // Each URL is sent on its own with the same retry policy and with no success or
            // failure callback.
            this.send(url, retryPolicy, null, null);
        }
    }

}
