/*
 * Job node that completes a shared continuation from several deferreds. On cancellation with a
 * cause it tries to resume the continuation with a failure and, if the resume is claimed, disposes
 * the handle in the disposer field, which is read through Unsafe at an offset found once at class
 * load; without a cause it counts down the aggregator, and the node reaching zero resumes with
 * every result.
 */
package unnamed;

import java.util.ArrayList;

public final class DisposeNode extends JobNode {
    public static final long DISPOSER_OFFSET;
    private volatile Object _disposer$volatile;
    public final ResultsAggregator aggregator;
    public final CoroutineContinuation continuation;
    public Disposable parentHandle;

    static {
        try {
            DISPOSER_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(DisposeNode.class.getDeclaredField("_disposer$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public DisposeNode(ResultsAggregator aggregator, CoroutineContinuation continuation) {
        this.aggregator = aggregator;
        this.continuation = continuation;
    }

    @Override // unnamed.JobNode
    public final void onCancellation(Throwable cause) {
        CoroutineContinuation coroutineContinuation = this.continuation;
        if (cause != null) {
            // A null token means the continuation was not resumed here, so nothing else happens.
            ProcessingResult token = coroutineContinuation.tryResume(new HandledFailure(cause, false), null);
            if (token != null) {
                coroutineContinuation.completeResume(token);
                DisposableHandle disposableHandle = (DisposableHandle) UnsafeAccess.unsafe.getObjectVolatile(this, DISPOSER_OFFSET);
                if (disposableHandle != null) {
                    disposableHandle.dispose();
                    return;
                }
                return;
            }
            return;
        }
        // Only the decrement that hits zero builds the list: with three deferreds, the completion
        // that moves the count from 1 to 0 resumes, and the other two return without doing
        // anything.
        if (ResultsAggregator.pendingUpdater.decrementAndGet(this.aggregator) == 0) {
            Deferred[] deferreds = this.aggregator.deferreds;
            ArrayList results = new ArrayList(deferreds.length);
            for (Deferred deferred : deferreds) {
                // Results follow the deferreds array order, not the order in which they completed.
                results.add(deferred.getCompleted());
            }
            coroutineContinuation.resumeWith(results);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
