/*
 * Resumption object for ScopedFileOperation.runWithFile. invokeSuspend stores the result it is
 * resumed with, sets the sign bit of stateFlags, and calls runWithFile again with itself. The slot
 * and result fields keep their values between those calls.
 */
package unnamed;

public final class SuspendContinuation7 extends Continuation2 {
    public final ScopedFileOperation owner;
    public Slot firstSlot;
    public Result2 resultHolder;
    public Object result;
    public int stateFlags;
    public Slot secondSlot;

    public SuspendContinuation7(final ScopedFileOperation owner, final Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.runWithFile(this, null);
    }
}
