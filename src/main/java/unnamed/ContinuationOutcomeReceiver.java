/*
 * Bridges an OutcomeReceiver callback to a coroutine continuation. Its own AtomicBoolean value
 * acts as a once-only guard.
 */
package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final CoroutineContinuation continuation;

    public ContinuationOutcomeReceiver(CoroutineContinuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(Throwable throwable) {
        // Dereferences the throwable so that a null one fails here with NullPointerException.
        throwable.getClass();
        // Only the first outcome, error or result, wins this compareAndSet and resumes the
        // continuation. Any later outcome is dropped.
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(new Failure(throwable));
        }
    }

    @Override
    public final void onResult(Object result) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(result);
        }
    }

    @Override
    public final String toString() {
        // The flag reads true once any outcome has been received.
        return ComposeErrors.wrapBoolean("ContinuationOutcomeReceiver(outcomeReceived = ", ")", get());
    }
}
