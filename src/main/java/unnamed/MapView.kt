/*
 * Set view over a BuilderMap that shows entries when arity is 0 and keys otherwise. Size,
 * emptiness and clear go straight to the map, and adding is unsupported. Lookups and removals use
 * the map's key index, and entry mode also checks the stored value.
 */
package unnamed

class MapView(
    val backingMap: BuilderMap<Any?, Any?>,
    val `arity`: Byte
) : AbstractFixedSizeSet<Any?>(0) {
    override val size: Int
        get() = backingMap.size

    override fun isEmpty(): Boolean {
        return backingMap.isEmpty()
    }

    override fun clear() {
        backingMap.clear()
    }

    override fun add(element: Any?): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun iterator(): MutableIterator<Any?> {
        if (`arity`.toInt() == 0) {
            // The iterator gets the same 0 or 1 choice as this view.
            return ArrayIterator(backingMap, 0)
        }
        return ArrayIterator(backingMap, 1)
    }

    override fun remove(element: Any?): Boolean {
        if (`arity`.toInt() == 0) {
            // An entry is removed only when key and value both match; for example, with {a=1},
            // removing a=2 returns false and leaves the map alone. Non-entries return false before
            // the mutability check.
            if (element !is Map.Entry<*, *>) return false
            backingMap.checkIsMutable()
            val foundIndex = backingMap.indexOfKey(element.key)
            if (foundIndex < 0) return false
            if (backingMap.valuesArray!![foundIndex] != element.value) return false
            backingMap.removeEntryAt(foundIndex)
            return true
        }
        backingMap.checkIsMutable()
        val foundIndex = backingMap.indexOfKey(element)
        if (foundIndex < 0) return false
        backingMap.removeEntryAt(foundIndex)
        return true
    }

    override fun contains(element: Any?): Boolean {
        if (`arity`.toInt() == 0) {
            if (element !is Map.Entry<*, *>) return false
            val foundIndex = backingMap.indexOfKey(element.key)
            if (foundIndex < 0) return false
            return backingMap.valuesArray!![foundIndex] == element.value
        }
        return backingMap.containsKey(element)
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        if (`arity`.toInt() == 0) {
            // Entry mode hands the whole batch to the map's own entry check.
            return backingMap.containsAllEntries(elements)
        }
        return super<AbstractFixedSizeSet>.containsAll(elements)
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        // The mutability check runs before delegating, so it applies even when elements is empty.
        backingMap.checkIsMutable()
        return super<AbstractFixedSizeSet>.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backingMap.checkIsMutable()
        return super<AbstractFixedSizeSet>.retainAll(elements)
    }
}
