/*
 * Immutable time window holding a start, a duration, a precomputed end, and segments passed
 * through AudioConfig.copyOf.
 */
package unnamed;

import java.util.List;

public final class TimeWindow {

    public final AudioConfig segments;
    public final long windowStart;
    public final long windowDuration;
    public final long windowEnd;

    public TimeWindow(long startMs, long durationMs, List segments) {
        this.segments = AudioConfig.copyOf(segments);
        this.windowStart = startMs;
        this.windowDuration = durationMs;
        // The end is computed only when neither input is the sentinel -9223372036854775807,
        // otherwise it is the sentinel too; 1000 and 500 give 1500.
        this.windowEnd = startMs != -9223372036854775807L && durationMs != -9223372036854775807L ? startMs + durationMs : -9223372036854775807L;
    }

}
