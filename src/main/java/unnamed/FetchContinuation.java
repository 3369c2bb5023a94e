/*
 * Continuation for Fetcher.fetch that carries its label, its resumed result and extra fields, and
 * re-enters fetch when resumed.
 */
package unnamed;

public final class FetchContinuation extends Continuation2 {
    public int label;
    public Object result;

    public StateHolder stateHolder;
    public final Fetcher owner;
    public Collector collector;
    public Mutex2 emitter;

    public FetchContinuation(Fetcher fpart, Continuation2 continuation) {
        super(continuation);
        owner = fpart;
    }

    @Override
    public final Object invokeSuspend(
            final Object result
    ) {
        this.result = result;
        // Sets only the sign bit; the lower bits of label keep their value.
        label |= Integer.MIN_VALUE;

        return owner.fetch(null, this);
    }
}
