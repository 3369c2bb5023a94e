/*
 * Continuation that saves the result it is resumed with and re-enters its handler.
 */
package unnamed;

public final class ResumableContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final SuspendingHandler handler;
    public boolean flag;

    public ResumableContinuation(SuspendingHandler handler, Continuation2 continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before calling handle, passing this continuation along with
        // two null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.handler.handle(null, null, this);
    }
}
