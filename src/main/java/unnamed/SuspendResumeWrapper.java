/*
 * Coroutine continuation for the review repository's maybeShowReview; resuming stores the result,
 * marks the label, and re-enters that method with this continuation.
 */
package unnamed;

public final class SuspendResumeWrapper extends Continuation2 {
    public Object result;
    public int label;
    public final InAppReviewRepository repository;

    public SuspendResumeWrapper(InAppReviewRepository inAppReviewRepository, Continuation2 continuation) {
        super(continuation);
        this.repository = inAppReviewRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets maybeShowReview tell a resume from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.maybeShowReview(this);
    }
}
