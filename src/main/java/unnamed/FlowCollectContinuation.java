/*
 * Resumes PreferenceFlow.collect: invokeSuspend stores the resumed result, sets the sign bit of
 * state, and calls collect again with this continuation.
 */
package unnamed;

public final class FlowCollectContinuation extends Continuation2 {
    public final PreferenceFlow flow;
    public int state;
    public Object result;

    public FlowCollectContinuation(PreferenceFlow flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
