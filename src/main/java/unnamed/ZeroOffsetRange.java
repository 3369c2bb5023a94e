/*
 * Range built on BaseRange start and end values that returns fixed answers: -1 as its sentinel, 0
 * for every offset and -2147483647 as its minimum.
 */
package unnamed;

public final class ZeroOffsetRange extends BaseRange implements RangeBounds {

    @Override
    public final long sentinelValue() {
        final long n = -1L;
        return n;
    }

    @Override
    public final long zeroOffset(final long position) {
        return 0L;
    }

    @Override
    public final int minimumValue() {
        final int n = 1;
        // With n = 1 this is (-2147483648) + 1 = -2147483647, which is one above
        // Integer.MIN_VALUE.
        return (-2147483647 - n) + n;
    }


    public ZeroOffsetRange(final long start, final long end) {
        super(start, end);
    }
}
