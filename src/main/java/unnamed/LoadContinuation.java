/*
 * Keeps the state of a suspended call to the paging source's a method; when resumed, it stores the
 * result and calls a again with itself as the continuation.
 */
package unnamed;

public final class LoadContinuation extends ContinuationImpl {

    public Mutex2 lock;

    public final androidx.paging.a pagingSource;

    public int label;
    public Object result;
    public Job mutex;

    public LoadContinuation(androidx.paging.a aObj, ContinuationImpl continuation) {
        super(continuation);
        this.pagingSource = aObj;
    }

    @Override
    public final Object invokeSuspend(final Object objResult) {
        this.result = objResult;
        // Sets the sign bit of label before re-entering a, while keeping the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.pagingSource.a(null, this);
    }
}
