/*
 * Contract for a store that lists its keys and accepts iterable values per key.
 */
package unnamed;

import java.util.Set;

public interface KeyedValueStore {
    public abstract Set getKeys();
    public abstract void putValues(String key, Iterable values);
}
