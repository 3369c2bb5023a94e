/*
 * Presents the entries of an IndexedArrayMap as a Collection view whose reads, membership tests
 * and removals go straight to the backing map. Adding is rejected, so elements can only enter
 * through the map itself. Bulk removals walk the map by index using count and elementAt, and
 * iteration is handed to IndexedMapIterator with mode byte 1.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ArrayMapCollection implements Collection {
    public final IndexedArrayMap backing;

    public ArrayMapCollection(IndexedArrayMap backing) {
        this.backing = backing;
    }

    /**
     * The view cannot create entries, so both add methods throw UnsupportedOperationException.
     */
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        this.backing.clear();
    }

    /**
     * Membership is a search in the backing map, and a negative index means not found.
     */
    public boolean contains(Object element) {
        return this.backing.indexOf(element) >= 0;
    }

    /**
     * Stops at the first element that is not present, so an empty argument returns true.
     */
    public boolean containsAll(Collection collection) {
        for (Object obj : collection) {
            if (!this.contains(obj)) {
                return false;
            }
        }

        return true;
    }

    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    public Iterator iterator() {
        return new IndexedMapIterator(this.backing, (byte)1);
    }

    public boolean remove(Object element) {
        IndexedArrayMap map = this.backing;
        int index = map.indexOf(element);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    /**
     * After removeAt, i is stepped back and n reduced, so the next pass reads the same index again
     * with one fewer entry to visit. With elements a, b, c and only b in the argument, b is
     * removed at index 1 and i drops to 0 and returns to 1, where c is now read. The loop ends
     * when i reaches the reduced n of 2.
     */
    public boolean removeAll(Collection collection) {
        boolean changed = false;
        IndexedArrayMap m = this.backing;
        int i = 0;
        int n = m.count;
        while (i < n) {
            if (collection.contains(m.elementAt(i))) {
                m.removeAt(i--);
                n--;
                changed = true;
            }
            i++;
        }

        return changed;
    }

    /**
     * Mirrors removeAll with the test inverted: entries the argument does not contain are removed,
     * using the same index step-back.
     */
    public boolean retainAll(Collection collection) {
        boolean changed = false;
        IndexedArrayMap m = this.backing;
        int i = 0;
        int n = m.count;

        while(i < n) {
            if (!collection.contains(m.elementAt(i))) {
                boolean removed = true;
                m.removeAt(i--);
                --n;
                changed = removed;
            }
            i++;
        }
        return changed;
    }

    public int size() {
        return this.backing.count;
    }

    /**
     * Follows the Collection contract. An array that is too short is replaced by a new one of the
     * same component type with length count. When the given array is longer, the slot just after
     * the last element is set to null.
     */
    public Object[] toArray(Object[] array) {
        IndexedArrayMap m = this.backing;
        int s = m.count;

        if (array.length < s) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), s);
        }

        for (int i = 0; i < s; i++) {
            array[i] = m.elementAt(i);
        }

        if (array.length > s) {
            array[s] = null;
        }

        return array;
    }

    public Object[] toArray() {
        IndexedArrayMap map = this.backing;
        int i = 0;
        int n = map.count;
        Object[] array = new Object[n];
        while (i < n) {
            array[i] = map.elementAt(i);
            i++;
        }
        return array;
    }
}
