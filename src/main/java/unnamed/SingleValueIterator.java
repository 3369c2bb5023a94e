/*
 * Yields its single value once; after that hasNext is false, and a further next calls
 * CoroutineErrors.noSuchElement and returns null only if that call returns.
 */
package unnamed;

public final class SingleValueIterator extends ValueIterator {
    public boolean consumed;
    public final Object value;

    public SingleValueIterator(Object value) {
        super((byte) 6);
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (!consumed) {
            consumed = true;
            return value;
        }
        CoroutineErrors.noSuchElement();
        return null;
    }
}
