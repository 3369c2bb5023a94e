/*
 * Resumes the collector's emit: invokeSuspend stores the resumed value in result, sets the sign
 * bit of label, and calls emit again with null and this continuation.
 */
package unnamed;

public final class EmitContinuation7 extends Continuation2 {
    public int label;
    public Object result;
    public final StateCollector collector;

    public EmitContinuation7(StateCollector chunkJoiner, Continuation continuation) {
        super(continuation);
        this.collector = chunkJoiner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
