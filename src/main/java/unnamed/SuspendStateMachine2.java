/*
 * Continuation for the suspending loadCodecs call on its owner. When resumed, it stores the
 * result, marks its label and calls loadCodecs again with itself, so that method can continue from
 * the step where it suspended.
 */
package unnamed;

public final class SuspendStateMachine2 extends Continuation2 {

    public final CodecCacheRepository owner;

    public Object result;

    public int label;

    public SuspendStateMachine2(CodecCacheRepository codecCacheRepository, Continuation2 continuation2) {
        super(continuation2);
        this.owner = codecCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as being resumed, while the lower bits keep
        // the step that was reached.
        this.label |= Integer.MIN_VALUE;
        return owner.loadCodecs(this);
    }
}
