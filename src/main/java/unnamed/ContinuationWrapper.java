/*
 * Holds the suspended state of ContentRestrictionPinRepository.getPin; when resumed, it stores the
 * result and calls getPin again with itself as continuation.
 */
package unnamed;

public final class ContinuationWrapper extends l92 {
    public final ContentRestrictionPinRepository outer;
    public PinRequest collector;
    public Object result;
    public int state;

    public ContinuationWrapper(ContentRestrictionPinRepository repository, l92 continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.getPin(null, this);
    }
}
