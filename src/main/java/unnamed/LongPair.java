/*
 * Pairs two long arrays, storing the given references without copying them.
 */
package unnamed;

public final class LongPair {
    public final long[] first;
    public final long[] second;

    public LongPair(long[] jArr, long[] jArr2) {
        this.first = jArr;
        this.second = jArr2;
    }
}
