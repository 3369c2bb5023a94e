package unnamed;

import java.io.Serializable;

/**
 * A map entry holding a fixed key and value; {@code setValue} is unsupported.
 */
public final class ReadOnlyEntry extends m2 implements Serializable {
    /**
     * Both fields are final, so the entry's key and value references are fixed at construction.
     */
    public final Object key;
    public final Object value;

    public ReadOnlyEntry(Object key, Object value) {
        super((byte) 0, false);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object obj) {
        // Always throws, whatever the argument, including null.
        throw new UnsupportedOperationException();
    }
}
