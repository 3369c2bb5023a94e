/*
 * Start, end and duration in microseconds, plus a PlaybackClock created separately for each
 * instance.
 */
package unnamed;

public final class PlaybackTimes {

    /**
     * UNSET puts the same value in all three fields.
     */
    public static final PlaybackTimes UNSET = new PlaybackTimes(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L);
    public final long startUs;
    public final long endUs;
    public final long durationUs;
    public final PlaybackClock clock;

    public PlaybackTimes(final long startUs, final long endUs, final long durationUs) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.durationUs = durationUs;
        this.clock = new PlaybackClock((byte) 1);
    }
}
