/*
 * Presents list.items backwards by swapping the underlying iterator's forward and backward moves
 * and mirroring its indices.
 */
package unnamed

internal class ReversedListIterator(
    private val list: ArrayListView,
    index: Int
) : MutableListIterator<Any?> {

    private val iterator = list.items.listIterator(IndexUtils.reverseIteratorIndex(index, list))

    override fun hasNext(): Boolean = iterator.hasPrevious()
    override fun hasPrevious(): Boolean = iterator.hasNext()

    override fun next(): Any? = iterator.previous()
    override fun previous(): Any? = iterator.next()

    /**
     * Mirrors the index: with size 5 and underlying previousIndex 4, nextIndex is 0.
     */
    override fun nextIndex(): Int = list.size - 1 - iterator.previousIndex()
    override fun previousIndex(): Int = list.size - 1 - iterator.nextIndex()

    override fun add(element: Any?) {
        iterator.add(element)
        // Stepping back keeps the new element behind the reversed cursor, so next() skips it and
        // previous() returns it.
        iterator.previous()
    }

    override fun remove() {
        iterator.remove()
    }

    override fun set(element: Any?) {
        iterator.set(element)
    }
}
