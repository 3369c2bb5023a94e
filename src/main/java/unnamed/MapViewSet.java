/*
 * Presents a set view of an ss1 map, either its entries or its keys depending on kind. Each
 * lookup, iteration or removal first checks backingMap.d(): when that returns a map, the work goes
 * to that map's entrySet or keySet; otherwise the view works on backingMap's own arrays through
 * its index lookups. clear and size act on the whole map and ignore kind. Writes through the view
 * change backingMap.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapViewSet extends AbstractSet {
    // 0 is the entry view, any other value the key view.
    public final byte kind;
    public final ss1 backingMap;

    public MapViewSet(ss1 backingMap, byte kind) {
        super();
        this.kind = kind;
        this.backingMap = backingMap;
    }

    @Override
    public final void clear() {
        byte kind = this.kind;
        ss1 backingMap = this.backingMap;
        switch (kind) {
            case 0:
                backingMap.clear();
                return;
            default:
                backingMap.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        byte kind = this.kind;
        ss1 backingMap = this.backingMap;
        switch (kind) {
            case 0:
                // Entry lookup without a delegated map: f gives the key's slot or -1, and the
                // entry matches only if the value stored at that slot in l() is equal too, so a
                // right key with a wrong value yields false.
                Map map = backingMap.d();
                if (map != null) {
                    return map.entrySet().contains(element);
                }
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    int index = backingMap.f(entry.getKey());
                    if (index != -1 && IndexChecks.areEqual(backingMap.l()[index], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            default:
                return backingMap.containsKey(element);
        }
    }

    @Override
    public final Iterator iterator() {
        byte kind = this.kind;
        ss1 backingMap = this.backingMap;
        switch (kind) {
            case 0:
                Map map = backingMap.d();
                if (map != null) {
                    return map.entrySet().iterator();
                }
                // The iterator codes are opposite to this class's: this entry view passes 1 and
                // the key view below passes 0.
                return new MapViewIterator(backingMap, (byte) 1);
            default:
                Map map2 = backingMap.d();
                if (map2 != null) {
                    return map2.keySet().iterator();
                }
                return new MapViewIterator(backingMap, (byte) 0);
        }
    }

    @Override
    public final boolean remove(Object element) {
        byte kind = this.kind;
        ss1 backingMap = this.backingMap;
        switch (kind) {
            case 0:
                Map map = backingMap.d();
                if (map == null) {
                    boolean removed = false;
                    if (element instanceof Map.Entry) {
                        Map.Entry entry = (Map.Entry) element;
                        // When h() is true nothing is removed and false is returned even for a
                        // matching entry.
                        if (!backingMap.h()) {
                            int mask = backingMap.e();
                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            Object table = backingMap.b;
                            Objects.requireNonNull(table);
                            // Any result other than -1 counts as a removal: the slot is cleared
                            // through g(index, mask), the count field g drops by one and f grows
                            // by 32.
                            int index = p2f.C(key, value, mask, table, backingMap.j(), backingMap.k(), backingMap.l());
                            if (index != -1) {
                                backingMap.g(index, mask);
                                backingMap.g--;
                                backingMap.f += 32;
                                removed = true;
                            }
                        }
                    }
                    return removed;
                } else if (map.entrySet().remove(element)) {
                    return true;
                } else {
                    return false;
                }
            default:
                Map map2 = backingMap.d();
                if (map2 == null) {
                    // Whether anything was removed is judged by comparing the returned object with
                    // the sentinel ss1.k by identity; anything else counts as removed.
                    Object previous = backingMap.i(element);
                    return previous != ss1.k;
                } else if (map2.keySet().remove(element)) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public final int size() {
        byte kind = this.kind;
        ss1 backingMap = this.backingMap;
        switch (kind) {
            case 0:
                return backingMap.size();
            default:
                return backingMap.size();
        }
    }
}
