/*
 * On resume, stores the result, sets the sign bit of label and re-enters collector.collect with a
 * null value and itself as the continuation.
 */
package unnamed;

public final class CollectContinuation4 extends ProposedValue7 {
    public int label;
    public Object result;
    public final FlowCollector collector;

    public CollectContinuation4(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.collect(null, this);
    }
}
