/*
 * Resumable state for SuspendTask.execute: it keeps the step label, the resumed result and saved
 * values across suspension, and on resume it calls back into the owning task's execute with
 * itself.
 */
package unnamed;

public final class DelegatingContinuation extends BaseContinuation {
    public ApiConfig apiConfig;
    public VideoCapabilityModel capabilityModel;
    public int label;
    public final SuspendTask owner;
    public long position;
    public Object result;

    public DelegatingContinuation(SuspendTask owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is ORed into label before re-entry, so execute sees a resumed frame while
        // the lower bits still hold the step number.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
