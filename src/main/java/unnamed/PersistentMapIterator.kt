package unnamed

import java.util.ConcurrentModificationException

/**
 * Iterator over the entries of a persistent map.
 *
 * @param K the type of map keys.
 * @param V the type of map values.
 * @param map the persistent map this iterator is associated with.
 */
internal class PersistentMapIterator<K, V>(private var nextKey: Any?, private val map: gl8<K, V>) :
        MutableIterator<g86<K, V>> {

    /**
     * The key returned by the last call to [next].
     *
     * Set to [UninitializedValue.marker] before the first call to [next] and to null after [remove].
     */
    private var lastKey: Any? = UninitializedValue.marker

    /**
     * Whether [lastKey] can be removed from the associated map by the iterator.
     */
    private var canRemove = false

    /**
     * The number of elements returned so far, less those removed through [remove].
     */
    private var index = 0

    /**
     * The modification count of the map that this iterator expects. Refreshed after each [remove].
     */
    private var expectedModCount: Int = map.d.f

    /**
     * The end is decided by count, not by nextKey, so exactly map.size entries are visited.
     */
    override fun hasNext(): Boolean {
        return index < map.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): g86<K, V> {
        checkHasNext()
        lastKey = nextKey
        // Cleared by remove, so two removes without a next in between fail.
        canRemove = true
        index++

        val node = map.d

        // A stored key that cannot be found again means its hash changed after insertion.
        val entry = node[nextKey] as g86<K, V>?
            ?: throw ConcurrentModificationException("Hash code of a key ($nextKey) has changed " +
                                                             "after it was added to the persistent map.")
        // Advanced before returning, so removing lastKey later does not lose the position.
        nextKey = entry.c

        return entry
    }

    override fun remove() {
        checkCanRemove()
        map.remove(lastKey)
        lastKey = null
        canRemove = false

        // we just removed entries that the iterator was iterating so we need to update the index
        expectedModCount = map.d.f
        // The map shrank by one, so index drops too and index < size stays accurate.
        index--
    }

    private fun checkHasNext() {
        // Checked before hasNext, so outside changes are reported even when iteration looks
        // finished.
        if (map.d.f != expectedModCount) throw ConcurrentModificationException()
        if (!hasNext()) Errors.noNextElement()
    }

    private fun checkCanRemove() {
        if (!canRemove) ErrorUtil.cannotRemove()
    }
}
