/*
 * Immutable pair of an int position and the timestamp, stored as durationMs.
 */
package unnamed;

public final class TimedPosition {
    public final int position;
    public final long durationMs;

    public TimedPosition(long timestamp, int position) {
        this.durationMs = timestamp;
        this.position = position;
    }
}
