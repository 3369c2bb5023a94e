/*
 * Immutable record of an int index, a SampleValue and a millisecond timestamp; the constructor
 * takes the timestamp before the value.
 */
package unnamed;

public final class TimedSample {
    public final int index;
    public final SampleValue value;
    public final long timestampMillis;

    public TimedSample(int i, long j, SampleValue sampleValue) {
        this.index = i;
        this.value = sampleValue;
        this.timestampMillis = j;
    }
}
