/*
 * Walks a BuilderMap by slot index and returns, according to kind, a BuilderMapEntry bound to the
 * slot, the key from keysArray, or the value from valuesArray. Construction stores the map,
 * captures its modCount and calls moveToNext to place index. Each next() then checks the count,
 * takes the slot at index, records it in lastIndex, bumps index and calls moveToNext again.
 */
package unnamed

class ArrayIterator(map: BuilderMap, kind: Byte) : MapIteratorBase(), MutableIterator<Any?> {

    // 0: entries, 1: keys, any other value: values
    val kind: Byte = kind

    init {
        this.map = map
        // lastIndex stays -1 until next() returns an element.
        lastIndex = -1
        expectedModCount = map.modCount
        moveToNext()
    }

    override fun next(): Any? {
        val kind = this.kind
        var element: Any? = null
        when (kind.toInt()) {
            0 -> {
                checkModCount()
                val current = index
                val map = this.map as BuilderMap
                // Once index reaches map.length, Errors.noSuchElement() is called and element
                // stays null.
                if (current < map.length) {
                    index = current + 1
                    lastIndex = current
                    // The entry holds the map and the slot index, not the key and value
                    // themselves.
                    element = BuilderMapEntry(map, current)
                    moveToNext()
                } else {
                    Errors.noSuchElement()
                }
                return element
            }
            1 -> {
                checkModCount()
                val current = index
                val map = this.map as BuilderMap
                if (current < map.length) {
                    index = current + 1
                    lastIndex = current
                    element = map.keysArray[current]
                    moveToNext()
                } else {
                    Errors.noSuchElement()
                }
                return element
            }
            else -> {
                checkModCount()
                val current = index
                val map = this.map as BuilderMap
                if (current < map.length) {
                    index = current + 1
                    lastIndex = current
                    val values = map.valuesArray!!
                    element = values[lastIndex]
                    moveToNext()
                } else {
                    Errors.noSuchElement()
                }
                return element
            }
        }
    }
}
