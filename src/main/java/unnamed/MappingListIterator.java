/*
 * ListIterator view that maps each element of a backing iterator through a Mapper taken from the
 * source list, so stepping backward yields mapped values just as forward does. Index queries pass
 * straight to the backing iterator, and add and set always throw UnsupportedOperationException
 * because a mapped value cannot be written back.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class MappingListIterator extends TransformingIterator implements ListIterator {
    /**
     * Chooses where transform finds its Mapper: 0 reads it from a MappedList, any other value from
     * a DualModeList.
     */
    public final byte mode;
    public final AbstractList sourceList;

    public MappingListIterator(AbstractList abstractList, ListIterator listIterator, byte b) {
        super(listIterator, (byte) 1);
        this.mode = b;
        this.sourceList = abstractList;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        return ((ListIterator) this.backing).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator) this.backing).nextIndex();
    }

    @Override
    public final Object previous() {
        return transform(((ListIterator) this.backing).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator) this.backing).previousIndex();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    /**
     * The source list is cast on every call, so a mode that does not match the list's real type
     * ends in ClassCastException.
     */
    @Override
    public final Object transform(Object obj) {
        switch (this.mode) {
            case 0:
                return ((Mapper) ((MappedList) this.sourceList).function).apply(obj);
            default:
                return ((Mapper) ((DualModeList) this.sourceList).owner).apply(obj);
        }
    }
}
