/*
 * Wraps one source iterator in one of three fixed modes: skip, index or take.
 */
package unnamed

// Mode 0 skips the first [remaining] elements, mode 1 pairs each element with its index,
// any other mode yields at most [remaining] elements.
class ModalIterator private constructor(
    val mode: Byte,
    val source: Iterator<Any?>
) : Iterator<Any?> {
    var remaining = 0

    /**
     * Index mode starts with remaining at 0 and uses it as the running index.
     */
    constructor(source: Iterator<Any?>) : this(1, source) {
    }

    /**
     * The Byte argument only separates this constructor's signature; the mode is always 2, the
     * take branch.
     */
    constructor(sequence: CountedSequence, mode: Byte) : this(2, sequence.source.iterator()) {
        this.remaining = sequence.count
    }

    constructor(sequence: CountedSequence) : this(0, sequence.source.iterator()) {
        this.remaining = sequence.count
    }

    override fun hasNext(): Boolean {
        when (this.mode) {
            (0).toByte() -> {
                // Skipping is lazy and happens on the first hasNext or next call. With a count of
                // 2 over [a, b, c], a and b are dropped, then c is returned. A source shorter than
                // the count ends up empty.
                while (this.remaining > 0 && this.source.hasNext()) {
                    this.source.next()
                    this.remaining--
                }
                return this.source.hasNext()
            }

            (1).toByte() -> {
                return this.source.hasNext()
            }

            else -> {
                return this.remaining > 0 && this.source.hasNext()
            }
        }
    }

    override fun next(): Any? {
        when (this.mode) {
            (0).toByte() -> {
                while (this.remaining > 0 && this.source.hasNext()) {
                    this.source.next()
                    this.remaining--
                }
                return this.source.next()
            }

            (1).toByte() -> {
                // The index goes negative only after remaining wraps past Int.MAX_VALUE, and that
                // case is routed to the overflow helper.
                val index = this.remaining++
                if (index < 0) {
                    IndexOverflowHelper.throwIndexOverflow()
                }

                return IndexedValue(index, this.source.next())
            }

            else -> {
                // With a count of 2 over [a, b, c], two calls return a and b, and a third call
                // reaches Errors.noSuchElement. If the source runs out first, source.next() is
                // called with elements still counted.
                val left = this.remaining
                if (left != 0) {
                    this.remaining = left - 1
                    return this.source.next()
                }
                Errors.noSuchElement()
                return null
            }
        }
    }
}
