/*
 * Keeps up to 16 entries as SortedMapEntry objects in an array sorted by key, and puts the rest in
 * a TreeMap overflow; every key must be Comparable. Lookups binary search the array, then fall
 * back to the overflow. Inserts push the array's largest entry into the overflow when the array is
 * full, and removals refill the array from the overflow's smallest entry. Together these keep the
 * array holding the smallest keys whenever the overflow is non-empty. Every mutation first calls
 * checkMutable, which calls Errors.immutableError once immutable is set.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedArrayMap extends AbstractMap {
    /**
     * Count of filled array slots only; size() adds the overflow count.
     */
    public int size;
    /**
     * Starts as the shared empty map and becomes a TreeMap only when overflowMap first needs to
     * store something.
     */
    public Map overflow;
    public Map descendingOverflow;
    public Object[] entries;
    public boolean immutable;
    public volatile MapView entrySetView;

    public SortedArrayMap() {
        this.descendingOverflow = Collections.EMPTY_MAP;
        this.overflow = this.descendingOverflow;
    }

    public final void checkMutable() {
        if (this.immutable) {
            Errors.immutableError();
        }
    }

    // Binary search over the array part; returns -(insertion point + 1) when absent
    public final int indexOfKey(Comparable comparable) {
        // Example: keys [2, 5, 9] and key 7 compare below 9, then the search sets lo to 2 at mid 1
        // (5) and hi to 1 at mid 2 (9), returning -(2 + 1) = -3; callers recover insertion point
        // 2.
        int lo = 0;
        int i = this.size;
        int i2 = i - 1;
        if (i2 >= 0) {
            // The last key is checked first, so appending a key larger than all others returns
            // -(size + 1) without a search.
            int cmp = comparable.compareTo(((SortedMapEntry) this.entries[i2]).key);
            if (cmp > 0) {
                return -(i + 1);
            }

            if (cmp == 0) {
                return i2;
            }
        }
        while (lo <= i2) {
            int mid = (lo + i2) / 2;
            int cmp2 = comparable.compareTo(((SortedMapEntry) this.entries[mid]).key);
            if (cmp2 < 0) {
                i2 = mid - 1;
            } else if (cmp2 <= 0) {
                return mid;
            } else {
                lo = mid + 1;
            }
        }
        return -(lo + 1);
    }

    public final SortedMapEntry getEntry(int i) {
        // The bound is size, not the array length, so unused trailing slots can't be read.
        if (i < this.size) {
            return (SortedMapEntry) this.entries[i];
        }
        throw new ArrayIndexOutOfBoundsException(i);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        if (this.size != 0) {
            // The array is dropped rather than cleared, so the next put allocates a new 16-slot
            // array.
            this.entries = null;
            this.size = 0;
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        return indexOfKey(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new MapView(this, (byte) 2);
        }
        return this.entrySetView;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortedArrayMap)) {
            return super.equals(obj);
        }
        SortedArrayMap otherMap = (SortedArrayMap) obj;
        int size = size();
        if (size != otherMap.size()) {
            return false;
        }
        // When both array parts have the same length, they are compared entry by entry in order;
        // otherwise the whole entry sets are compared. The overflow maps are compared only when
        // this map has overflow entries, since total sizes already match.
        int i = this.size;
        if (i != otherMap.size) {
            return entrySet().equals(otherMap.entrySet());
        }
        for (int i2 = 0; i2 < i; i2++) {
            if (!getEntry(i2).equals(otherMap.getEntry(i2))) {
                return false;
            }
        }
        if (i != size) {
            return this.overflow.equals(otherMap.overflow);
        }
        return true;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        return indexOfKey >= 0 ? ((SortedMapEntry) this.entries[indexOfKey]).value : this.overflow.get(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int i = 0;
        for (int i2 = 0; i2 < this.size; i2++) {
            i += ((SortedMapEntry) this.entries[i2]).hashCode();
        }
        if (this.overflow.size() > 0) {
            i += this.overflow.hashCode();
        }
        return i;
    }

    public final Object put2(Comparable comparable, Object obj) {
        checkMutable();
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return ((SortedMapEntry) this.entries[indexOfKey]).setValue(obj);
        }
        checkMutable();
        Object[] objArr = this.entries;
        if (objArr == null) {
            objArr = new Object[16];
            this.entries = objArr;
        }
        // Recovers the insertion point from indexOfKey's negative result, e.g. -3 becomes 2.
        int i = -(indexOfKey + 1);
        // An insertion point of 16 or more means the key sorts after a full array, so it goes
        // straight to the overflow.
        if (i >= 16) {
            return overflowMap().put(comparable, obj);
        }
        // Array full: move the last entry to the overflow map
        if (this.size == 16) {
            SortedMapEntry sortedMapEntry = (SortedMapEntry) objArr[15];
            this.size = 15;
            overflowMap().put(sortedMapEntry.key, sortedMapEntry.value);
        }
        Object[] objArr2 = this.entries;
        int length = objArr2.length;
        // Shifts entries i..14 up by one; any entry previously in slot 15 was already moved to the
        // overflow. Example: size 16 and i = 3 evict slot 15, move 12 entries into slots 4..15,
        // place the new entry at 3, and size returns to 16.
        System.arraycopy(objArr2, i, objArr2, i + 1, 15 - i);
        this.entries[i] = new SortedMapEntry(this, comparable, obj);
        this.size++;
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return removeAt(indexOfKey);
        }
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    public final Object removeAt(int i) {
        checkMutable();
        Object[] objArr = this.entries;
        Object obj = ((SortedMapEntry) objArr[i]).value;
        System.arraycopy(objArr, i + 1, objArr, i, (this.size - i) - 1);
        this.size--;
        // Refill the freed array slot from the overflow map
        if (!this.overflow.isEmpty()) {
            Iterator it = overflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entries[this.size] = new SortedMapEntry(this, (Comparable) entry.getKey(), entry.getValue());
            this.size++;
            it.remove();
        }
        return obj;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return this.size + this.overflow.size();
    }

    public final Set overflowEntrySet() {
        return this.overflow.isEmpty() ? Collections.EMPTY_SET : this.overflow.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        return put2((Comparable) obj, obj2);
    }

    public final SortedMap overflowMap() {
        checkMutable();
        // Only replaces the shared empty map, keeping the TreeMap and its descending view in step.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.descendingOverflow = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }
}
