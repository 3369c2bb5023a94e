/*
 * Base for read-only lists that builds equality, hashing, searches, iterators and sublists on the
 * shared list machinery. Subclasses supply only get and size.
 */
package unnamed

abstract class ReadOnlyList2<E> : AbstractReadOnlyCollection<E>(), List<E> {
    companion object Companion {
        private const val maxArraySize: Int = 2147483639
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is List<*>) {
            return false
        }
        // Checking size first lets the loop assume both iterators hold the same count, so
        // iter1.next() is not called past the other list's end.
        if (size != other.size) {
            return false
        }
        val iter1 = other.iterator()
        val iter2 = iterator()
        while (iter2.hasNext()) {
            if (iter2.next() != iter1.next()) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 1
        for (e in this) {
            // This is the same 31-based formula as the List contract, so equal lists of other List
            // types hash alike; null elements count as 0.
            result = (31 * result) + (e?.hashCode() ?: 0)
        }
        return result
    }

    override fun indexOf(element: E): Int {
        var index = 0
        for (e in this) {
            // == calls equals, so a null element matches a null argument, and the first match
            // wins.
            if (e == element) {
                return index
            }
            index++
        }

        return -1
    }

    override fun iterator(): Iterator<E> {
        return ElementIterator(this, 0)
    }

    override fun lastIndexOf(element: E): Int {
        val listIterator = this.listIterator(size)
        while (listIterator.hasPrevious()) {
            // After previous() returns an element, nextIndex is that element's index: for [a, b,
            // a], searching a returns 2.
            if (listIterator.previous() == element) {
                return listIterator.nextIndex()
            }
        }
        return -1
    }

    override fun listIterator(): ListIterator<E> {
        return ReadOnlyListListIterator(this, 0)
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        return ReadOnlySubList(this, fromIndex, toIndex)
    }

    override abstract operator fun get(index: Int): E

    override fun listIterator(index: Int): ListIterator<E> {
        return ReadOnlyListListIterator(this, index)
    }

    override abstract val size: Int
}
