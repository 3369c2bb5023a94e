/*
 * Continuation that stores its resume value and re-enters owner.subscribe, passing null for the
 * first two arguments and itself as the continuation.
 */
package unnamed;

public final class SuspendStateContinuation extends Continuation2 {
    public Object result;
    public int resultState;

    public SuspendStateContinuation(TopicSubscriber topicSubscriber, Continuation2 continuation) {
        super(continuation);
        this.owner = topicSubscriber;
    }

    public final TopicSubscriber owner;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;

        // Sets the sign bit and keeps the lower bits.
        resultState = resultState | Integer.MIN_VALUE;

        return this.owner.subscribe(null, null, this);
    }
}
