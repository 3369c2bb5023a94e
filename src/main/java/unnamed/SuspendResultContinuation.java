package unnamed;

/**
 * Continuation that records the resumed result and calls
 * {@link MomentoCacheClient#set} again with itself.
 */
public final class SuspendResultContinuation extends Continuation2 {
    public PendingValue pending;
    public Object result;
    public int label;
    public final MomentoCacheClient client;

    /**
     * @param client the client whose suspending call is resumed
     * @param parent continuation of the outer coroutine
     */
    public SuspendResultContinuation(
            MomentoCacheClient client,
            Continuation2 parent
    ) {
        super(parent);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this continuation as resumed, so set can tell a
        // resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.client.set(null, null, null, 0L, this);
    }
}
