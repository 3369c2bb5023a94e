/*
 * Continuation state for SuspendOps.run. invokeSuspend stores the resumed value in result, sets
 * label's top bit, and calls run with null and itself.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
    public SuspendState state;
    public Object result;
    public int label;

    public SuspendContinuation2(j92 continuation) {
        super(continuation);
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendOps.run(null, this);
    }
}
