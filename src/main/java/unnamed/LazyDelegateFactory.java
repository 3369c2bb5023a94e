/*
 * Builds a new wrapper around the source's value on every create call, with kind choosing the
 * wrapper type.
 */
package unnamed;

public final class LazyDelegateFactory implements LazyProvider2 {
    public final byte kind;
    public final KeyedSource source;

    public LazyDelegateFactory(KeyedSource keyedSource, byte kind) {
        this.kind = kind;
        this.source = keyedSource;
    }

    @Override
    public final Object create() {
        byte kind = this.kind;
        KeyedSource keyedSource = this.source;
        // Kind 0 yields a PrimaryEntryWrapper. Every other kind yields a SecondaryEntryWrapper,
        // and a value of the wrong type fails the cast.
        switch (kind) {
            case 0:
                return new PrimaryEntryWrapper((PrimaryEntry) keyedSource.value, (byte) 3);
            default:
                return new SecondaryEntryWrapper((SecondaryEntry) keyedSource.value, (byte) 2);
        }
    }
}
