/*
 * Models an iterable run of characters whose upper bound comes from Progressions.lastElement with
 * step 1, and hands iteration to CharRangeIterator.
 */
package unnamed

class CharRange(val first: Char, endInclusive: Char) : Iterable<Char> {
    val last: Char = Progressions.lastElement(first.code, endInclusive.code, 1).toChar()

    override fun iterator(): Iterator<Char> = CharRangeIterator(first, last)

    fun isEmpty(): Boolean = first > last

    /**
     * Any two empty ranges are equal whatever their bounds, which matches the fixed hash of -1
     * that every empty range gets.
     */
    override fun equals(other: Any?): Boolean =
        ((other is CharRange) && (isEmpty() && other.isEmpty() ||
            (first == other.first && last == other.last)))

    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY: CharRange = CharRange(first = Char(code = 1), endInclusive = Char(code = 0))
    }
}
