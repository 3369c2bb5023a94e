/*
 * A set view over an ss1 map whose behavior depends on a selector fixed at construction. Each
 * operation first asks q() for a delegate map. When one is returned, the call forwards to that
 * map's entry set or key set; only otherwise does the view work on the map's own arrays through
 * index lookups. clear and size act the same for all selectors, so the two views differ only in
 * contains, iterator and remove.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

// Entry set (selector 0) or key set (other selectors) view of the map.
public final class HashMapEntrySetView extends AbstractSet{
    public final ss1 map;
    public final byte selector;
    
    public HashMapEntrySetView(ss1 map, byte selector){
        super();
        this.selector = selector;
        this.map = map;
    } // constructor HashMapEntrySetView
    @java.lang.Override
    public final void clear() {
        switch (selector) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }  // switch (selector)
    } // clear
    @java.lang.Override
    public final boolean contains(java.lang.Object obj) {
        ss1 map = this.map;
        switch (selector) {
            case 0: {
                Map delegate;
                // With no delegate, the key is located with u, and the entry matches only if the
                // value at that index in p() equals the entry's value under k9d.C.
                delegate = map.q();
                if (delegate != null) {
                    return delegate.entrySet().contains(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    int index = map.u(entry.getKey());
                    // An index of -1 means the key is absent, so the value comparison is skipped.
                    if (index != -1 && k9d.C(map.p()[index], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            }
            default:
                return map.containsKey(obj);
        }  // switch (selector)
    } // contains
    @java.lang.Override
    public final Iterator iterator() {
        ss1 collection = this.map;
        switch (selector) {
            case 0: {
                Map delegate;
                delegate = collection.q();
                // Without a delegate, the iterator is built directly on the map, with byte 1 for
                // entries here and byte 0 for keys below.
                return delegate != null
                    ? delegate.entrySet().iterator()
                    : new ivf(collection, (byte) 1);
            }
            default: {
                Map delegate;
                delegate = collection.q();
                return delegate != null
                    ? delegate.keySet().iterator()
                    : new ivf(collection, (byte) 0);
            }
        }  // switch (selector)
    } // iterator
    @java.lang.Override
    public final boolean remove(java.lang.Object obj) {
        ss1 map = this.map;
        switch (selector) {
            case 0: {
                Map delegate;
                delegate = map.q();
                if (delegate != null) {
                    return delegate.entrySet().remove(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // When s() returns true, nothing is removed and false is returned.
                    if (!map.s()) {
                        int mask;
                        mask = map.t();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Object table = map.b;
                        // A null b table throws NullPointerException here, before the lookup runs.
                        Objects.requireNonNull(table);
                        int index;
                        // The lookup receives the key, the value, the mask from t() and the map's
                        // arrays; -1 means no match.
                        index = yhe.H(key, value, mask, table, map.n(), map.o(), map.p());
                        if (index != -1) {
                            // Every successful removal runs these three steps together: r on the
                            // slot, g decremented and f raised by 32.
                            map.r(index, mask);
                            map.g--;
                            map.f += 32;
                            return true;
                        }
                    }
                }
                return false;
            }
            default: {
                Map delegate;
                delegate = map.q();
                if (delegate != null) {
                    return delegate.keySet().remove(obj);
                }
                // Returns true unless w returns the static marker ss1.l, compared by identity.
                return map.w(obj) != ss1.l;
            }
        }  // switch (selector)
    } // remove
    @java.lang.Override
    public final int size() {
        switch (selector) {
            case 0:
                return this.map
                    .size();
            default:
                return this.map
                    .size();
        }  // switch (selector)
    } // size
} // class HashMapEntrySetView
