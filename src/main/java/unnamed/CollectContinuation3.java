/*
 * Keeps the state of a suspended PreferenceFlow.collect call; when resumed, it stores the result
 * and calls collect again with itself as the continuation.
 */
package unnamed;

// Continuation for PreferenceFlow.collect
public final class CollectContinuation3 extends ContinuationImpl {

    public Object result;

    public final PreferenceFlow flow;

    public int label;

    public CollectContinuation3(PreferenceFlow preferenceFlow, Continuation continuation) {
        super(continuation);
        this.flow = preferenceFlow;
    }

    @Override
    public final Object invokeSuspend(final Object objResult) {
        this.result = objResult;
        // Sets the sign bit of label before re-entering collect, while leaving the lower bits
        // unchanged.
        this.label = this.label | Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
