/*
 * Continuation for PreferenceFlow.collect: each resume stores the incoming value in result, sets
 * label's top bit, and calls collect again, passing itself and a null first argument.
 */
package unnamed;

public final class CollectSuspendImpl extends SuspendContinuation {
    public Object result;
    public int label;
    public final PreferenceFlow flow;

    public CollectSuspendImpl(PreferenceFlow preferenceFlow, CallerContinuation completion) {
        super(completion);
        this.flow = preferenceFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
