/*
 * Holds continuation state for AuthSession.sendPasswordReset. On resumption it stores the result,
 * sets the sign bit of label, and calls that method again with itself as the continuation.
 */
package unnamed;

public final class ContinuationWrapper2 extends ContinuationImpl {

    public int label;
    public Object result;
    public final AuthSession owner;

    public ContinuationWrapper2(AuthSession o, ContinuationImpl completion) {
        super(completion);
        this.owner = o;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return owner.sendPasswordReset(null, this);
    }
}
