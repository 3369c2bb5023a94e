/*
 * Continuation that stores the value it is resumed with and passes itself back to owner.run, which
 * carries on the suspended step.
 */
package unnamed;

public final class AsyncStepContinuation extends Continuation2 {
    public Object result;
    public int resultState;
    public final SuspendOwnerA owner;

    public AsyncStepContinuation(SuspendOwnerA actionExecutingBackup, Continuation2 continuation) {
        super(continuation);
        this.owner = actionExecutingBackup;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultState and keeps the lower bits before run reads this
        // continuation.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
