package unnamed;

/**
 * Holds a reference to a {@link WrappedSource}.
 */
public final class SourceWrapper {

    public final WrappedSource source;

    public SourceWrapper(WrappedSource source) {
        this.source = source;
    }
}
