/*
 * Single-use iterator: hasNext is true until next returns value and replaces it with UNSET, after
 * which next calls the no-such-element thrower.
 */
package unnamed;

public final class SentinelIterator extends ValueIterator {
    // Marks that the single value has already been returned
    public static final Object UNSET = new Object();
    public Object value;
    @Override
    public final boolean hasNext() {
        return value != UNSET;
    }

    @Override
    public final Object next() {
        Object localValue = value;
        if (localValue != UNSET) {
            value = UNSET;
            return localValue;
        }

        CoroutineErrors.throwNoSuchElement();
        // Unreachable when the call above throws; it is needed only to satisfy the compiler.
        return null;
    }

    public SentinelIterator(byte kind) {
        super(kind);
    }
}
