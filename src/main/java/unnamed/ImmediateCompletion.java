/*
 * SharedStateHolder that counts as finished from the start: isDone is always true, getException is
 * null, fail does nothing, and tryResume returns FALSE without touching its continuation.
 */
package unnamed;

public final class ImmediateCompletion implements SharedStateHolder {
    public final DeferredState deferred = new DeferredState();

    @Override
    public final DeferredState getDeferred() {
        return this.deferred;
    }

    @Override
    public final Throwable getException() {
        return null;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final void fail(Throwable th) {
    }

    @Override
    public final Object tryResume(int i, SuspendContinuation continuation) {
        return Boolean.FALSE;
    }
}
