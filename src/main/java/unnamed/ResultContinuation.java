/*
 * Drives the resumption of a SafeFlow collection. invokeSuspend stores the delivered result, sets
 * the sign bit of label, and calls collectSafely again with this same continuation object.
 */
package unnamed;

public final class ResultContinuation extends Continuation2 {
    public CollectorDelegate delegate;
    public Object result;
    public int label;
    public final SafeFlow this$0;

    public ResultContinuation(SafeFlow safeFlow, Continuation2 $completion) {
        super($completion);
        this.this$0 = safeFlow;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectSafely(this);
    }
}
