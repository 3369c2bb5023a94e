/*
 * Joins a listenable future handle with a ScheduledFuture: results, listeners, completion and the
 * cancelled state come from the delegate, while the remaining delay and the ordering come from the
 * scheduled future.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ListenableScheduledFuture extends FlowUtils implements ScheduledFuture, AdRequest, Future {
    public final ListenableFutureHandle delegate;
    public final ScheduledFuture scheduled;

    public ListenableScheduledFuture(ListenableFutureHandle delegate, ScheduledFuture scheduled) {
        super((byte) 24);
        this.delegate = delegate;
        this.scheduled = scheduled;
    }

    @Override // unnamed.AdRequest
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The delegate is cancelled first and the scheduled task only if that succeeded, so
        // cancelling an already finished future leaves the scheduled task alone.
        boolean cancel = this.delegate.cancel(mayInterruptIfRunning);
        if (cancel) {
            this.scheduled.cancel(mayInterruptIfRunning);
        }
        return cancel;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        // other must be Delayed or a ClassCastException is thrown; ordering is by the scheduled
        // future's delay.
        return this.scheduled.compareTo((Delayed) other);
    }

    @Override // java.util.concurrent.Future
    public final Object get() {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        // Still reports the scheduled delay after the delegate has completed.
        return this.scheduled.getDelay(timeUnit);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        // Reads the delegate's stored value directly; true only when it holds a CancelledState.
        return this.delegate.value instanceof CancelledState;
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit timeUnit) throws TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }
}
