package unnamed;

/**
 * Iterates over a single value.
 */
public final class SingleValueIterator2 extends ValueIterator {
    public final Object value;
    public boolean consumed;

    /**
     * Creates an instance which will iterate the given element.
     */
    public SingleValueIterator2(Object element) {
        super((byte) 0);
        this.value = element;
    }

    @Override
    public boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.value;
        } else {
            // After the first call this reports a missing element through CoroutineErrors; the
            // null return is reached only if that call returns.
            CoroutineErrors.noSuchElement();
            return null;
        }
    }
}
