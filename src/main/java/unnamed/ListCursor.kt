package unnamed

/**
 * remove and set act on the last element returned (or added). add inserts after the cursor and
 * moves the cursor onto the new element.
 */
class ListCursor(
    val items: MutableList<Any?>,
    index: Int
) : MutableListIterator<Any?> {

    // Index of the element before the next one; starts just before the given index
    var cursor: Int = index - 1

    // Index of the element remove and set act on: the one returned or added last, else the cursor's
    private var last: Int = cursor

    override fun add(element: Any?) {
        items.add(++cursor, element)
        last = cursor
    }

    override fun hasNext(): Boolean = cursor < items.lastIndex

    override fun hasPrevious(): Boolean = cursor >= 0

    override fun next(): Any? = items[++cursor].also { last = cursor }

    override fun nextIndex(): Int = cursor + 1

    override fun previous(): Any? = items[cursor--].also { last = cursor + 1 }

    override fun previousIndex(): Int = cursor

    override fun remove() {
        items.removeAt(last)
        if (last <= cursor) cursor--
        last = cursor
    }

    override fun set(element: Any?) {
        items[last] = element
    }
}
