package unnamed

/**
 * remove and set act on the element at cursor, which is the last one returned. add inserts after
 * it and moves the cursor onto the new element.
 */
class ListCursor(
    val items: MutableList<Any?>,
    index: Int
) : MutableListIterator<Any?> {

    // Index of the element returned last; starts just before the given index
    var cursor: Int = index - 1

    override fun add(element: Any?) {
        items.add(++cursor, element)
    }

    override fun hasNext(): Boolean = cursor < items.lastIndex

    override fun hasPrevious(): Boolean = cursor >= 0

    override fun next(): Any? = items[++cursor]

    override fun nextIndex(): Int = cursor + 1

    override fun previous(): Any? = items[cursor--]

    override fun previousIndex(): Int = cursor

    override fun remove() {
        items.removeAt(cursor)
        cursor--
    }

    override fun set(element: Any?) {
        items[cursor] = element
    }
}
