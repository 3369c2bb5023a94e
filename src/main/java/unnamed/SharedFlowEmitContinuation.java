/*
 * invokeSuspend stores the resumed value, sets bit 31 of label and re-enters the collector's emit
 * with a null value and itself as continuation.
 */
package unnamed;

// Continuation state for a suspended ListItemCollector.emit call.
public final class SharedFlowEmitContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final ListItemCollector collector;

    public SharedFlowEmitContinuation(ListItemCollector collector, j92 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // For example, label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
