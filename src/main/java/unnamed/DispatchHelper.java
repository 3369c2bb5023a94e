/*
 * Resumes coroutines through their dispatcher. For a DispatchingContinuation,
 * resumeCancellableWith does one of three things: it hands the continuation to the dispatcher,
 * queues it on the current thread's unconfined loop, or runs it inline on this stack. Any other
 * continuation is resumed directly. The two dispatcher helpers wrap a throwable from the
 * dispatcher in a DispatchException that carries the dispatcher and context, then rethrow it
 * without a checked declaration. The two public markers are shared sentinel results.
 */
package unnamed;

import kotlinx.coroutines.DispatchException;

public abstract class DispatchHelper {
    public static final ProcessingResult undefinedMarker = new ProcessingResult("UNDEFINED", (byte)1);

    public static final ProcessingResult reusableClaimedMarker = new ProcessingResult("REUSABLE_CLAIMED", (byte)1);

    public static final void resumeCancellableWith(Continuation continuation, Object result) {
        if (continuation instanceof DispatchingContinuation) {
            final var dispatchedContinuation = (DispatchingContinuation) continuation;

            final var dispatcher = dispatchedContinuation.dispatcher;

            final var realContinuation = dispatchedContinuation.continuation;
            final var ex = Outcome.exceptionOrNull(result);

            Object outcome;
            if (ex == null) {
                outcome = result;
            } else {
                // A failed result is stored as a HandledFailure with false as its second argument;
                // a successful one is stored as it is.
                outcome = new HandledFailure(ex, false);
            }

            if (isDispatchNeeded(dispatcher, realContinuation.getContext())) {
                // State and resume mode are stored before the continuation itself is handed to the
                // dispatcher as the Runnable.
                dispatchedContinuation.state = outcome;
                dispatchedContinuation.resumeMode = 1;
                dispatchSafely(
                        dispatcher,
                        realContinuation.getContext(),
                        dispatchedContinuation
                );
                return;
            }
            UnconfinedLoop eventLoop = LoopRegistry.current();
            // A use count of 2^32 or more sends the continuation to the loop's queue instead of
            // resuming it nested on this stack.
            if (eventLoop.useCount >= 4294967296L) {
                dispatchedContinuation.state = outcome;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            // After this increment, every path decrements exactly once: at the end after normal or
            // handled completion, or in the inner catch before rethrowing.
            eventLoop.incrementUseCount(true);
            try {
                JobRef jobRef = (JobRef) realContinuation.getContext().get(JobKey.KEY);
                // A job that is no longer active makes the continuation resume with the job's
                // cancellation exception instead of the result.
                if (jobRef != null && !jobRef.isActive()) {
                    dispatchedContinuation.resumeWith(Results.createFailure(jobRef.getCancellationException()));
                } else {
                    final var countOrElement = dispatchedContinuation.countOrElement;
                    final var coroutineContext = realContinuation.getContext();
                    Object updateThreadContext = SharedFlowFactory.updateThreadContext(coroutineContext, countOrElement);
                    // The completion updater is looked up only when updateThreadContext returned
                    // something other than UNDEFINED_MARKER.
                    ThreadContextUpdater threadContextUpdater = updateThreadContext != SharedFlowFactory.UNDEFINED_MARKER ? ContextUpdates.updateUndispatchedCompletion(realContinuation, coroutineContext, updateThreadContext) : null;
                    try {
                        realContinuation.resumeWith(result);
                    } finally {
                        // The context is restored even when resumeWith throws, unless an updater
                        // exists and reports that no restore is required.
                        if (threadContextUpdater == null || threadContextUpdater.restoreRequired()) {
                            SharedFlowFactory.restoreThreadContext(coroutineContext, updateThreadContext);
                        }
                    }
                }
                // Drains the queued unconfined work, including continuations that nested calls
                // queued while this one ran.
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (Throwable pending) {
                try {
                    dispatchedContinuation.handleFatalException(pending);
                } catch (Throwable fatal) {
                    eventLoop.decrementUseCount(true);
                    throw fatal;
                }
            }
            eventLoop.decrementUseCount(true);
            return;
        }
        continuation.resumeWith(result);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static final boolean isDispatchNeeded(AppDispatcher appDispatcher, CoroutineContext coroutineContext) {
        try {
            try {
                return appDispatcher.isDispatchNeeded(coroutineContext);
            } catch (Throwable pending) {
                // The outer catch also catches this DispatchException and rethrows it unchanged,
                // so callers see a DispatchException for any dispatcher failure.
                throw new DispatchException(pending, appDispatcher, coroutineContext);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void dispatchSafely(AppDispatcher appDispatcher, CoroutineContext context, Runnable block) {
        try {
            try {
                appDispatcher.dispatch(context, block);
            } catch (Throwable pending) {
                throw new DispatchException(pending, appDispatcher, context);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
}
