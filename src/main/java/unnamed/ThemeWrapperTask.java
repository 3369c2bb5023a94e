/*
 * Delivers a call's close notification on that call's executor. runTask wraps execute in tracer
 * calls, and execute notifies the listener and then updates the call's success or failure counter.
 */
package unnamed;

public final class ThemeWrapperTask extends TaskRunnable {
    public final CallListenerHolder holder;
    public final ErrorCause cause;
    public final MetadataHeaders headers;

    public ThemeWrapperTask(CallListenerHolder holder, ErrorCause cause, MetadataHeaders headers) {
        // Runs on the executor taken from the holder's call, which must be a CallState.
        super(((CallState) holder.call).executor, (byte) 1);
        this.holder = holder;
        this.cause = cause;
        this.headers = headers;
    }

    @Override
    public final void runTask() {
        Tracer.begin();
        TraceScope scope;
        try {
            Tracer.enter();
            scope = Tracer.scope;
            scope.getClass();
            execute();
        } catch (Throwable t) {
            // the trace scope is still checked when the task fails
            try {
                // Any error from this check is attached to the original throwable, which is then
                // rethrown unchanged.
                Tracer.scope.getClass();
            } catch (Throwable suppressed) {
                t.addSuppressed(suppressed);
            }
            throw t;
        }
        scope.getClass();
    }

    public final void execute() {
        MetadataHeaders currentHeaders;
        ErrorCause currentCause = this.cause;
        Object overrideCause = this.holder.overrideCause;
        // An override cause replaces both the given cause and the headers, and is paired with
        // fresh empty headers.
        if (overrideCause != null) {
            currentHeaders = new MetadataHeaders();
            currentCause = (ErrorCause) overrideCause;
        } else {
            currentHeaders = this.headers;
        }
        ((CallState) this.holder.call).closed = true;
        try {
            ((FlowUtils) this.holder.listener).onClose(currentCause, currentHeaders);
        } finally {
            ((CallState) this.holder.call).release();
            MediaRequest mediaRequest = ((CallState) this.holder.call).stats;
            if (currentCause.isSuccess()) {
                ((CallCounter) mediaRequest.successCounter).increment();
            } else {
                ((CallCounter) mediaRequest.failureCounter).increment();
            }
        }
    }
}
