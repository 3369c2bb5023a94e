/*
 * Live key view over a multimap's backing map from each key to its value collection. Queries
 * delegate to the map or its keySet. Removing a key clears its collection and subtracts its size
 * from the parent's totalSize, keeping the parent's count in step. clear removes the keys one at a
 * time through the key iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapKeySetView extends MutableCollection {
    public final MapBasedMultimap parent;
    public final Map map;

    public MapKeySetView(MapBasedMultimap parent, Map map) {
        super((byte) 0);
        this.parent = parent;
        map.getClass();
        this.map = map;
    }

    @Override // java.util.Collection
    public final void clear() {
        // Clears through the key iterator's remove, one entry at a time, rather than by calling
        // clear on the map.
        KeyIterator it = (KeyIterator) iterator();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override // java.util.Collection
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override // java.util.Collection
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new KeyIterator(this, this.map.entrySet().iterator(), (byte) 1);
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        int size;
        // A key mapped to [a, b] takes 2 off totalSize and returns true; a missing key or an empty
        // collection returns false.
        Collection collection = (Collection) this.map.remove(obj);
        if (collection != null) {
            size = collection.size();
            collection.clear();
            MapBasedMultimap multimap = this.parent;
            multimap.totalSize -= size;
        } else {
            size = 0;
        }
        return size > 0;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.map.size();
    }
}
