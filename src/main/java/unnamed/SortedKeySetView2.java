/*
 * Sorted set of the keys of a SortedMap. comparator, first and last come straight from the map.
 * headSet, subSet and tailSet wrap the map's matching range view in a new instance with the same
 * owner, so each range stays a view backed by the map rather than a copy.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySetView2 extends KeySetView implements SortedSet {
    public final KeySetOwner owner;

    public SortedKeySetView2(KeySetOwner owner, SortedMap sortedMap) {
        super(owner, sortedMap);
        this.owner = owner;
    }

    public SortedMap getSortedMap() {
        // The cast relies on map still being the SortedMap given to the constructor.
        return (SortedMap) this.map;
    }

    @Override
    public final Comparator comparator() {
        return getSortedMap().comparator();
    }

    @Override
    public final Object first() {
        // On an empty map, firstKey throws NoSuchElementException, and lastKey does the same.
        return getSortedMap().firstKey();
    }

    @Override
    public SortedSet headSet(Object obj) {
        return new SortedKeySetView2(this.owner, getSortedMap().headMap(obj));
    }

    @Override
    public final Object last() {
        return getSortedMap().lastKey();
    }

    @Override
    public SortedSet subSet(Object obj, Object obj2) {
        return new SortedKeySetView2(this.owner, getSortedMap().subMap(obj, obj2));
    }

    @Override
    public SortedSet tailSet(Object obj) {
        return new SortedKeySetView2(this.owner, getSortedMap().tailMap(obj));
    }
}
