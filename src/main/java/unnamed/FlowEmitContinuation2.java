/*
 * Resume step of a suspended emit: it stores the resumed result, sets the sign bit of label, and
 * calls ModeCollector.emit again with itself as the continuation.
 */
package unnamed;

public final class FlowEmitContinuation2 extends l92 {
    public final ModeCollector flow;
    public Object result;
    public int label;

    public FlowEmitContinuation2(ModeCollector flow, j92 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
