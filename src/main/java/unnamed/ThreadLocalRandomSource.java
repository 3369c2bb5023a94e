/*
 * Implements RandomSource on ThreadLocalRandom, so each thread uses its own generator. The range
 * methods include the first bound, exclude the second, and throw unless first < second. nextLong2
 * returns 0 to 999.
 */
package unnamed;

import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override // unnamed.RandomSource
    public final int nextIntInRange(int i, int i2) {
        return ThreadLocalRandom.current().nextInt(i, i2);
    }

    @Override // unnamed.RandomSource
    public final long nextLongInRange(long j, long j2) {
        return ThreadLocalRandom.current().nextLong(j, j2);
    }

    @Override // unnamed.RandomSource
    public final long nextLong2() {
        return ThreadLocalRandom.current().nextLong(1000L);
    }
}
