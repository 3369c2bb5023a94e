/*
 * Stores the state SuspendingTask.execute keeps across suspensions: the label, a saved task and a
 * saved value. On resume it stores the result, sets bit 31 of label and calls execute again with a
 * null first argument and this object.
 */
package unnamed;

public final class SuspendContinuation6 extends l92 {
    public Object result;
    public int label;
    public SuspendingTask savedTask;
    public TaskValue savedValue;
    public final SuspendingTask this$0;

    public SuspendContinuation6(final SuspendingTask task, final l92 completion) {
        super(completion);
        this.this$0 = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label rather than replacing it, so the lower bits keep the step
        // number.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
