/*
 * Continuation used by StateCollector.emit. invokeSuspend stores the resumed value in result, sets
 * the top bit of label, and calls emit again with a null value and this same continuation object.
 */
package unnamed;

public final class CollectorContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final StateCollector this$0;

    public CollectorContinuation(StateCollector StateCollector, SuspendContinuation continuation) {
        super(continuation);
        this.this$0 = StateCollector;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
