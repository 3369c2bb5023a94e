/*
 * Read-only ListIterator over strings. With mode 1 it wraps a list iterator over a
 * StringListHolder's items, starting at a given index. It forwards each navigation call and casts
 * every element to String. add, set and remove always throw UnsupportedOperationException. Both
 * mode branches behave identically in every method.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {

    public final byte mode;
    /**
     * Left unassigned by the no-argument constructor; navigation calls throw NullPointerException
     * until a caller sets it.
     */
    public ListIterator delegate;

    public StringListIterator(StringListHolder stringListHolder, int index) {
        this.mode = (byte) 1;
        // index follows List.listIterator rules: it must be 0 to size, else
        // IndexOutOfBoundsException. For example, index 2 on a five-item list makes the first
        // next() return the third item.
        this.delegate = stringListHolder.items.listIterator(index);
    }

    @Override
    public final void add(Object obj) {
        switch (this.mode) {
            case 0:
                String value = (String) obj;
                // The cast runs first, so a non-String argument throws ClassCastException before
                // UnsupportedOperationException.
                throw new UnsupportedOperationException();
            default:
                String element = (String) obj;
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.mode) {
            case 0:
                return this.delegate.hasPrevious();
            default:
                return this.delegate.hasPrevious();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException if the underlying list holds a non-String
                // element.
                return (String) this.delegate.next();
            default:
                return (String) this.delegate.next();
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.mode) {
            case 0:
                return this.delegate.nextIndex();
            default:
                return this.delegate.nextIndex();
        }
    }

    @Override
    public final Object previous() {
        switch (this.mode) {
            case 0:
                return (String) this.delegate.previous();
            default:
                return (String) this.delegate.previous();
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.mode) {
            case 0:
                return this.delegate.previousIndex();
            default:
                return this.delegate.previousIndex();
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                // Removal is refused whatever the position, so the underlying list is never
                // changed through this iterator.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void set(Object obj) {
        switch (this.mode) {
            case 0:
                String value = (String) obj;
                throw new UnsupportedOperationException();
            default:
                String element = (String) obj;
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Mode 0 leaves delegate null.
     */
    public StringListIterator() {
        this.mode = (byte) 0;
    }
}
