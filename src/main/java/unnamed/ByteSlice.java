/*
 * A bounds-checked view of base from start (inclusive) to end (exclusive). dropFirst and takeFirst
 * build narrower views over the same base without copying elements, and iteration goes through
 * ByteSliceIterator.
 */
package unnamed;

import java.util.Iterator;

public final class ByteSlice implements Sequence, Sliceable {
    public final Sequence base;
    public final int start;
    public final int end;

    public ByteSlice(Sequence base, int start, int end) {
        // getClass makes a null base fail at once, before any field is set.
        base.getClass();
        this.base = base;
        this.start = start;
        this.end = end;
        // An invalid slice never escapes, because each failed check throws before the constructor
        // returns. For example, start 5 with end 3 passes the first two checks and fails the
        // third.
        if (start < 0) {
            Dispatcher.throwIllegalArgument(ComposeErrors.describe(start, "startIndex should be non-negative, but is "));
            throw null;
        } else if (end < 0) {
            Dispatcher.throwIllegalArgument(ComposeErrors.describe(end, "endIndex should be non-negative, but is "));
            throw null;
        } else if (end < start) {
            Dispatcher.throwIllegalArgument(ComposeErrors.describePair(end, start, "endIndex should be not less than startIndex, but was ", " < "));
            throw null;
        }
    }

    @Override
    public final Sequence dropFirst(int i) {
        int end = this.end;
        int start = this.start;
        // i counts from this slice's start. With start 2 and end 7 (length 5), dropFirst(2) gives
        // [4, 7), and any i of 5 or more gives the shared empty sequence.
        return i >= end - start ? EmptySlice.EMPTY : new ByteSlice(this.base, start + i, end);
    }

    @Override
    public final Sequence takeFirst(int i) {
        int end = this.end;
        int start = this.start;
        // With start 2 and end 7, takeFirst(3) gives [2, 5). Any i of 5 or more returns this same
        // slice object.
        return i >= end - start ? this : new ByteSlice(this.base, start, start + i);
    }

    @Override
    public final Iterator iterator() {
        return new ByteSliceIterator(this);
    }
}
