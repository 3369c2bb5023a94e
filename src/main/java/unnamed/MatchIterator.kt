/*
 * Lazily walks the input text and yields the ranges that lie between successive matches found by
 * the input's finder, then one final range from the end of the last match to the end of the text.
 * hasNext and next share a three-valued state: calculateNext fills nextMatch and sets state 1, and
 * next hands it out and resets state to -1. A negative searchPosition marks that the final range
 * has already been produced, so the next computation sets state 0 and iteration ends.
 */
package unnamed

class MatchIterator(
    private val input: MatcherInput
) : Iterator<MatchResultRange> {
    private var nextMatch: MatchResultRange? = null
    private var matchCount = 0
    // -1: not computed yet, 0: no more elements, 1: nextMatch is ready
    private var state = -1
    private var searchStart: Int
    private var searchPosition: Int

    init {
        searchPosition = RangeUtils.initialIndex(0, 0, input.text.length)
        this.searchStart = this.searchPosition
    }

    fun calculateNext() {
        val text = this.input.text
        if (this.searchPosition < 0) {
            this.state = 0
            this.nextMatch = null
            return
        } else {
            val limit = this.input.limit
            // With a positive limit, the counter grows once per computed range, and the range that
            // reaches the limit takes the rest of the text. For example, limit 2 first gives the
            // piece before the first match, then the remainder. A position past the end, left by
            // an empty match at the end of the text, also ends with the remainder.
            if (limit > 0 && ++this.matchCount >= limit || this.searchPosition > text.length) {
                this.nextMatch =
                    MatchResultRange(this.searchStart, CharSequenceUtils.lastIndex(text), 1)
                this.searchPosition = -1
            } else {
                val match = this.input.finder(text, this.searchPosition)
                if (match == null) {
                    this.nextMatch = MatchResultRange(
                        this.searchStart,
                        CharSequenceUtils.lastIndex(text),
                        1
                    )
                    this.searchPosition = -1
                } else {
                    val index = match.component1() as Int
                    val length = match.component2() as Int
                    this.nextMatch = RangeUtils.between(this.searchStart, index)
                    this.searchStart = index + length
                    // After an empty match, the search moves one character on so it cannot find
                    // the same empty match forever. searchStart stays at the match end so that no
                    // text is dropped from the next range.
                    this.searchPosition = this.searchStart + (if (length == 0) 1 else 0)
                }
            }
        }
        this.state = 1
    }

    override operator fun hasNext(): Boolean {
        if (this.state == -1) {
            this.calculateNext()
        }
        return this.state == 1
    }

    override operator fun next(): MatchResultRange {
        if (this.state == -1) {
            this.calculateNext()
        }
        if (this.state != 0) {
            val result = this.nextMatch!!
            this.nextMatch = null
            // Resetting to -1 makes the following hasNext or next compute a fresh range instead of
            // returning this one again.
            this.state = -1
            return result
        } else {
            CoroutineErrors.throwNoSuchElement()
        }
    }
}
