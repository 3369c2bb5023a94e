/*
 * A Continuation that stands in for a ContinuationStack. It walks the stack's frames array to
 * report caller frames and takes its context from the topmost frame that is not itself. Resumption
 * goes to the owner: a Failure completes the owner with its exception, and any other value makes
 * the owner step.
 */
package unnamed;

import java.util.Objects;

public final class StackFrameContinuation implements Continuation, CallerFrameLike {
    public final ContinuationStack owner;
    /**
     * Cursor into owner.frames for getCallerFrame. Integer.MIN_VALUE means no walk is in progress,
     * so the next call starts from owner.topIndex.
     */
    public int index;

    public StackFrameContinuation(ContinuationStack owner) {
        super();
        this.owner = owner;
        this.index = Integer.MIN_VALUE;
    }

    @Override
    public final CallerFrameLike getCallerFrame() {
        Object o = PlaceholderContinuation.instance;
        int index = this.index;
        if (index == Integer.MIN_VALUE) {
            index = this.owner.topIndex;
            this.index = index;
        }
        CallerFrameLike callerFrameLike = null;
        // Once the cursor falls below 0 it is reset, so a later walk starts again at the top. For
        // example, with topIndex 1 successive calls yield frame 1, frame 0, then null.
        if (index < 0) {
            this.index = Integer.MIN_VALUE;
            o = null;
        }
        else {
            try {
                final Continuation continuation = this.owner.frames[index];
                // A null slot leaves the cursor in place and returns the placeholder, so repeated
                // calls stay on that slot.
                if (continuation != null) {
                    this.index = index - 1;
                    o = continuation;
                }
            }
            catch (Throwable ignored) {
                // keep the placeholder frame when the slot cannot be read
            }
        }
        // A frame that is not a CallerFrameLike yields null.
        if (o instanceof CallerFrameLike) {
            callerFrameLike = (CallerFrameLike)o;
        }
        return callerFrameLike;
    }

    @Override
    public final CoroutineContext getContext() {
        final ContinuationStack owner = this.owner;
        final Continuation[] frames = owner.frames;
        final int n = owner.topIndex;
        final Continuation continuation = frames[n];
        // Skips this object and empty slots so the context comes from a real frame, scanning down
        // from topIndex.
        if (continuation != this && continuation != null) {
            return continuation.getContext();
        }
        int i = n - 1;
        while (i >= 0) {
            final Continuation continuation2 = frames[i];
            if (continuation2 != this && continuation2 != null) {
                return continuation2.getContext();
            }
            --i;
        }
        // Reached when every slot from topIndex down is null or this object.
        Errors.illegalState("Not started");
        return null;
    }

    @Override
    public final void resumeWith(final Object o) {
        if (o instanceof Failure) {
            final Throwable exceptionOrNull = Outcome.exceptionOrNull(o);
            // A Failure must carry an exception, which is wrapped in a new Failure for the owner.
            Objects.requireNonNull(exceptionOrNull);
            this.owner.completeWith(new Failure(exceptionOrNull));
        }
        else {
            // A successful value is not passed on; the owner just steps with false.
            this.owner.step(false);
        }
    }
}
