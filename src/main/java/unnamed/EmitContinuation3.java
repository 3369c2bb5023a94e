/*
 * Suspension frame for a collector's emit call: on resume it stores the result, marks the label
 * and re-enters emit with itself as the continuation.
 */
package unnamed;

public final class EmitContinuation3 extends Continuation2 {
    public Object result;
    public int label;
    public final StateCollector collector;

    public EmitContinuation3(StateCollector stateCollector, CoroutineContinuation continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits, e.g. label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
