/*
 * Builds an ArrayBiMap from the entries gathered by MapBuilder, returning the shared empty
 * instance when nothing was added. The put methods delegate to the parent and return this for
 * chaining, and inverse is rejected.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class ImmutableBiMapBuilder extends MapBuilder {
    @Override
    public final ArrayBiMap build() {
        // Zero entries return ArrayBiMap.EMPTY instead of allocating a new map.
        if (this.size == 0) {
            return ArrayBiMap.EMPTY;
        }
        int size = this.size;
        return new ArrayBiMap((Object[]) this.entries, size);
    }

    public final void putUnchecked(Object obj, Object obj2) {
        super.put(obj, obj2);
    }

    public final void putAllUnchecked(Set set) {
        super.putAll(set);
    }

    @Override
    public final ImmutableMapBase inverse() {
        throw new UnsupportedOperationException("Not supported for bimaps");
    }

    @Override
    public final MapBuilder put(Object obj, Object obj2) {
        super.put(obj, obj2);
        return this;
    }

    @Override
    public final MapBuilder putAll(Iterable iterable) {
        super.putAll(iterable);
        return this;
    }

    @Override
    public final MapBuilder putAllMap(Map map) {
        // The map must be an ImmutableMapBase, or the cast throws ClassCastException.
        putAll(((ImmutableMapBase) map).entrySet());
        return this;
    }

    public ImmutableBiMapBuilder(byte variant, int initialCapacity) {
        super(variant, initialCapacity);
    }
}
