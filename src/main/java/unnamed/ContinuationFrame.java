/*
 * Wraps a Kotlin Continuation as a suspendable frame, built on ContinuationBase with the given
 * coroutine context and a true flag. Results reach the wrapped continuation in one of two ways: an
 * intercepted, dispatched resume, or a direct resumeWith. The caller frame is exposed only when
 * the continuation itself is a CallerFrameLike.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class ContinuationFrame extends ContinuationBase implements CallerFrameLike {

    public final Continuation continuation;

    public ContinuationFrame(Continuation continuation, CoroutineContext coroutineContext) {
        super(coroutineContext, true);
        this.continuation = continuation;
    }

    @Override
    public final boolean isSuspendable() {
        return true;
    }

    @Override
    public final CallerFrameLike getCallerFrame() {
        Continuation continuation = this.continuation;
        // Any other continuation type ends the caller-frame chain with null.
        if (continuation instanceof CallerFrameLike) {
            return (CallerFrameLike) continuation;
        }
        return null;
    }

    public void onCancelled() {
    }

    @Override
    public void resumeWithResult(Object obj) {
        // Resumes the intercepted form of the continuation, unlike afterResume, which calls
        // resumeWith on it directly.
        DispatchHelper.resumeWithDispatch(BatchSizeChecker.intercepted(continuation), BuiltinSerializers.toResult(obj));
    }

    @Override
    public void afterResume(Object obj) {
        continuation.resumeWith(BuiltinSerializers.toResult(obj));
    }
}
