/*
 * Resume state for InAppReviewRepository.fetch, holding a spilled string, the last result and a
 * label. Resuming stores the result, sets the sign bit of label and calls fetch again with this
 * continuation and a null first argument.
 */
package unnamed;

public final class SuspendContinuation4
extends Continuation2 {

    public String spilledString;
    public Object result;
    public int label;
    public final InAppReviewRepository owner;

    public SuspendContinuation4(InAppReviewRepository inAppReviewRepository, Continuation2 continuation) {
        super(continuation);
        this.owner = inAppReviewRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
