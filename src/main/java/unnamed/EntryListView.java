/*
 * Read-only list view over ArrayStorage that turns entry i into an immutable map entry built from
 * alternating key and value slots. size reads storage.entryCount on each call, and isPartial
 * always reports true.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends AbstractEntryList {
    public final ArrayStorage storage;

    public EntryListView(ArrayStorage storage) {
        this.storage = storage;
    }

    @Override
    public final Object get(int i) {
        ArrayStorage arrayStorage = this.storage;
        IndexChecks.checkIndex(i, arrayStorage.entryCount);
        Object[] keysAndValues = arrayStorage.keysAndValues;
        // keys and values are stored alternately
        int pos = i >> 0;
        // Entry i sits at slots 2i and 2i+1, so entry 3 reads indices 6 and 7. A null key or value
        // throws NullPointerException.
        Object key = keysAndValues[pos + pos];
        Objects.requireNonNull(key);
        Object value = keysAndValues[pos + pos + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    public final int size() {
        return this.storage.entryCount;
    }
}
