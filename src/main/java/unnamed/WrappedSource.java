package unnamed;

public final class WrappedSource implements AnalyticsListeners {
    /**
     * Holds the given set itself; no copy is made here.
     */
    public final ImmutableHashSet delegate;

    public WrappedSource(ImmutableHashSet immutableHashSet) {
        this.delegate = immutableHashSet;
    }
}
