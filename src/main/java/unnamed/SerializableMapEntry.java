/*
 * Read-only, serializable map entry whose key and list value are fixed when it is constructed.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class SerializableMapEntry extends AbstractMapEntry implements Serializable {
    public final Object key;
    public final Object value;

    public SerializableMapEntry(Object key, List list) {
        super((byte) 1, false);
        this.key = key;
        this.value = list;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    /**
     * The entry never changes: setValue always throws UnsupportedOperationException instead of
     * replacing the list.
     */
    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException();
    }
}
