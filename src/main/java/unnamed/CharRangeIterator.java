/*
 * Iterates the characters from first to last inclusive; hasMore records that last itself has not
 * yet been returned. A range with first above last starts exhausted.
 */
package unnamed;

public final class CharRangeIterator extends AbstractCharIterator {
    public final int last;
    public boolean hasMore;
    public int next;

    public CharRangeIterator(char first, char last) {
        this.last = last;
        boolean more = first <= last;
        this.hasMore = more;
        this.next = more ? (int) first : (int) last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final char nextChar() {
        int i = this.next;
        // Reaching last clears hasMore instead of advancing, so last is returned exactly once; any
        // further call reports no such element.
        if (i == this.last) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                Errors.noSuchElement();
                return '\0';
            }
        } else {
            this.next = i + 1;
        }
        return (char) i;
    }
}
