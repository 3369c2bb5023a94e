/*
 * A mutable map entry owned by an eod, ordered by key, and equal to any Map.Entry whose key and
 * value are equal to its own. setValue calls the owner's g() before writing, so an exception
 * thrown there leaves the old value in place.
 */
package unnamed;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public final eod owner;
    public Object value;

    public SortedMapEntry(eod smallSortedMap, Comparable comparable, Object obj) {
        this.owner = smallSortedMap;
        this.key = comparable;
        this.value = obj;
    }

    /**
     * Compares keys only and casts the argument, so comparing with anything other than a
     * SortedMapEntry throws ClassCastException, and a null key here throws NullPointerException.
     */
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return this.key.compareTo(((SortedMapEntry) obj).key);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Comparable comparable = this.key;
            Object key = entry.getKey();
            if (comparable == null ? key == null : comparable.equals(key)) {
                Object obj2 = this.value;
                Object value = entry.getValue();
                return obj2 == null ? value == null : obj2.equals(value);
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    /**
     * XOR of the key and value hashes, with null counted as 0. This matches equals, so equal
     * entries hash alike; for example, hashes 6 and 3 give 5.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        Comparable comparable = this.key;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        return hashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        this.owner.g();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The builder is sized exactly: key "a" and value 5 give a capacity of 1 + 1 + 1 = 3 for
        // "a=5".
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        return StringHelper.append(new StringBuilder(valueOf.length() + 1 + valueOf2.length()), valueOf, "=", valueOf2);
    }
}
