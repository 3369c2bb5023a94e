/*
 * A time source whose answers never change: elapsedSince ignores its argument and returns 0,
 * remainingTime returns -1, and the completion ratio is Integer.MIN_VALUE + 1.
 */
package unnamed;

public final class InfiniteTimeSource extends LongValueBase implements ElapsedTimeSource {
    public InfiniteTimeSource(long duration) {
        super(duration);
    }

    @Override
    public final long elapsedSince(long j) {
        return 0L;
    }

    @Override
    public final long remainingTime() {
        return -1L;
    }

    @Override
    public final int getCompletionRatio() {
        return -2147483647;
    }
}
