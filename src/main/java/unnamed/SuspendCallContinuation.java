/*
 * Continuation for suspendCall. On resume it stores the result, sets the sign bit of label, and
 * calls suspendCall again with itself as the continuation.
 */
package unnamed;

public final class SuspendCallContinuation extends Continuation2 {
    public Object result;
    public int label;

    public SuspendCallContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.suspendCall(null, null, this);
    }
}
