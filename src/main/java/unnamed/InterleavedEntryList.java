/*
 * Exposes every other entry of a flat array of pairs as a sized list whose elements must be
 * non-null.
 */
package unnamed;

import java.util.Objects;

public final class InterleavedEntryList extends rke {

    public final transient Object[] elements;

    /**
     * Whether each element is read from the second slot of its pair rather than the first.
     */
    public final transient boolean valuesOffset;
    public final transient int length;

    public InterleavedEntryList(Object[] elements, int offset, int length) {
        this.elements = elements;
        // Any nonzero offset counts as true, so an offset of 2 behaves like 1.
        this.valuesOffset = offset != 0;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        v5a.b0(index, this.length);
        // Example: index 3 reads slot 6, or slot 7 when valuesOffset is true; a null in that slot
        // throws NullPointerException.
        Object result = this.elements[(index + index) + (this.valuesOffset ? 1 : 0)];
        Objects.requireNonNull(result);
        return result;
    }

    @Override
    public boolean j() {
        return true;
    }

    @Override
    public int size() {
        return this.length;
    }
}
