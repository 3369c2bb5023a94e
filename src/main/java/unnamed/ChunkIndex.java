/*
 * Indexes a stream as parallel arrays of chunk sizes, byte offsets, durations and start times, all
 * in microseconds where timed, and serves them as a seek map. The constructor works out the total
 * duration from the last chunk. getSeekPoints maps a time to one or two chunk-start points.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex implements SeekMap {
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final int length;
    public final long durationUs;

    /**
     * The arrays are stored as given, not copied, so later changes by the caller show through.
     * length comes from sizes alone, so all four arrays must be the same length. Example: times
     * [0, 1000, 2000] and durations [1000, 1000, 1000] give durationUs 2000 + 1000 = 3000; empty
     * arrays give 0.
     */
    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        int lengthCopy = sizes.length;
        this.length = lengthCopy;
        if (lengthCopy > 0) {
            int lastIndex = lengthCopy - 1;
            this.durationUs = timesUs[lastIndex] + durationsUs[lastIndex];
        } else {
            this.durationUs = 0;
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // Example with times [0, 1000, 2000] and a target of 1500: if the search gives index 1,
        // the first point is at 1000. Because 1000 < 1500 and index 1 is not the last, the second
        // point is chunk 2 at 2000. An exact hit, or a hit on the last chunk, returns the same
        // point twice.
        int targetIndex = Arrays2.binarySearch(timesUs, timeUs, true);
        long firstTimeUs = timesUs[targetIndex];
        SeekPoint firstSeekPoint = new SeekPoint(firstTimeUs, offsets[targetIndex]);
        SeekPoint secondSeekPoint;
        if (firstTimeUs < timeUs && targetIndex != length - 1) {
            int secondIndex = targetIndex + 1;
            secondSeekPoint = new SeekPoint(timesUs[secondIndex], offsets[secondIndex]);
            return new SeekPoints(firstSeekPoint, secondSeekPoint);
        } else {
            return new SeekPoints(firstSeekPoint, firstSeekPoint);
        }
    }

    @Override
    public String toString() {
        StringBuilder outputStringBuilder = new StringBuilder();
        outputStringBuilder.append("ChunkIndex(length=");
        outputStringBuilder.append(length);
        outputStringBuilder.append(", sizes=");
        outputStringBuilder.append(Arrays.toString(sizes));
        outputStringBuilder.append(", offsets=");
        outputStringBuilder.append(Arrays.toString(offsets));
        outputStringBuilder.append(", timeUs=");
        outputStringBuilder.append(Arrays.toString(timesUs));
        outputStringBuilder.append(", durationsUs=");
        outputStringBuilder.append(Arrays.toString(durationsUs));
        outputStringBuilder.append(")");
        return outputStringBuilder.toString();
    }
}
