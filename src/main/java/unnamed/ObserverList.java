/*
 * Holds observers whose backing store depends on kind: kinds 0 and 1 iterate an ArrayList, and
 * other kinds iterate the values of a LinkedHashMap in insertion order. A list can be built from a
 * kind byte or by wrapping an existing ArrayList. detachObservers scans the ArrayList form for
 * entries owned by one AdWebView.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ObserverList implements Iterable {
    // kinds 0 and 1 iterate an ArrayList, other kinds a LinkedHashMap's values
    public final byte kind;
    public Object items;

    public ObserverList(byte kind) {
        this.kind = kind;
        // Kind 2 leaves items null until it is assigned from outside; every other kind gets a
        // fresh ArrayList.
        switch (kind) {
            case 2:
                return;
            default:
                this.items = new ArrayList();
                return;
        }
    }

    /**
     * Every entry owned by the given web view is collected before any is detached, so the detach
     * calls never run while items is still being iterated. Returns true only if at least one entry
     * matched.
     */
    public boolean detachObservers(AdWebView owner) {
        ArrayList matches = new ArrayList();
        Iterator iterator = ((ArrayList) this.items).iterator();
        while (iterator.hasNext()) {
            ObserverEntry entry = (ObserverEntry) iterator.next();
            if (entry.owner == owner) {
                matches.add(entry);
            }
        }
        if (matches.isEmpty()) {
            return false;
        } else {
            iterator = matches.iterator();
            while (iterator.hasNext()) {
                ((ObserverEntry) iterator.next()).observer.detach();
            }
            return true;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((ArrayList) this.items).iterator();
            case 1:
                return ((ArrayList) this.items).iterator();
            default:
                LinkedHashMap map = (LinkedHashMap) this.items;
                // A kind 2 list whose map was never assigned iterates as empty instead of failing.
                if (map == null) {
                    return Collections.emptyIterator();
                } else {
                    Iterator valuesIterator = map.values().iterator();
                    return valuesIterator;
                }
        }
    }

    /**
     * Wraps the caller's list as kind 0 and shares the same list object, so later changes to it
     * show through.
     */
    public ObserverList(ArrayList items) {
        this.kind = 0;
        this.items = items;
    }
}
