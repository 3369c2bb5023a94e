/*
 * Presents a SortedMap through CollectionWrapper, forwarding comparator, firstKey and lastKey to
 * the delegate. Range views from headMap, subMap and tailMap are wrapped again with the same
 * owner, so they stay wrapped too. The key set is a SortedKeySetView built on first request and
 * cached in keySet for later calls.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapWrapper extends CollectionWrapper implements SortedMap {
    public SortedSet keySet;
    public final SortedMapOwner owner;

    public SortedMapWrapper(SortedMapOwner sortedMapOwner, SortedMap sortedMap) {
        super(sortedMapOwner, sortedMap, (byte) 0);
        this.owner = sortedMapOwner;
    }

    @Override
    public final Comparator comparator() {
        return this.getDelegate().comparator();
    }

    /**
     * Subclasses can override this to supply a different key set; getKeySet calls it only while
     * keySet is still null.
     */
    public SortedSet createKeySet() {
        return new SortedKeySetView(this.owner, this.getDelegate());
    }

    public SortedSet getKeySet() {
        SortedSet sortedSet2 = this.keySet;
        SortedSet sortedSet3 = sortedSet2;
        if (sortedSet2 == null) {
            sortedSet3 = this.createKeySet();
            this.keySet = sortedSet3;
        }
        return sortedSet3;
    }

    public SortedMap getDelegate() {
        return (SortedMap)this.delegate;
    }

    @Override
    public final Object firstKey() {
        return this.getDelegate().firstKey();
    }

    @Override
    public SortedMap headMap(Object object) {
        return new SortedMapWrapper(this.owner, this.getDelegate().headMap(object));
    }

    @Override
    public Set keySet() {
        return this.getKeySet();
    }

    @Override
    public final Object lastKey() {
        return this.getDelegate().lastKey();
    }

    @Override
    public SortedMap subMap(Object object, Object object2) {
        return new SortedMapWrapper(this.owner, this.getDelegate().subMap(object, object2));
    }

    @Override
    public SortedMap tailMap(Object object) {
        return new SortedMapWrapper(this.owner, this.getDelegate().tailMap(object));
    }
}
