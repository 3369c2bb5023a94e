/*
 * Tracks a playback position bounded by optional lower and upper limits, with TIME_UNSET marking
 * any value not yet known. resolveTarget turns a pending target into the current value and
 * position. advance then steps the position forward by a fixed increment.
 */
package unnamed;

public final class PlaybackClock {
    // Marker for a time that has not been set
    private static final long TIME_UNSET = -9223372036854775807L;

    public final long initialValue;
    public final long increment;

    public long pendingTarget;
    public long pendingValue;
    public long lowerBound;
    public long upperBound;

    public float speed;
    public long lastUpdate;
    public long currentValue;
    public long position;
    public long lastSeekTime;
    public long lastRenderTime;

    public PlaybackClock(long initialValue, long increment) {
        this.initialValue = initialValue;
        this.increment = increment;
        pendingTarget = TIME_UNSET;
        pendingValue = TIME_UNSET;
        lowerBound = TIME_UNSET;
        upperBound = TIME_UNSET;
        speed = 1f;
        lastUpdate = TIME_UNSET;
        currentValue = TIME_UNSET;
        position = TIME_UNSET;
        lastSeekTime = TIME_UNSET;
        lastRenderTime = TIME_UNSET;
    }

    public final void advance() {
        // advance never starts from an unset position, and only upperBound clamps here. For
        // example, position 900 with increment 200 and upperBound 1000 gives 1000.
        if (position == TIME_UNSET) {
            return;
        }
        position += increment;
        if (upperBound != TIME_UNSET && position > upperBound) {
            position = upperBound;
        }
        lastUpdate = TIME_UNSET;
    }

    public final void resolveTarget() {
        long pendingTarget = this.pendingTarget;
        long currentValue = TIME_UNSET;
        if (pendingTarget != TIME_UNSET) {
            // A set pendingValue is taken as is, with no clamping to the bounds.
            currentValue = pendingValue;
            if (currentValue == TIME_UNSET) {
                long lower = lowerBound;
                // Clamps the target into whichever bounds are set; for example, target 50 with
                // lowerBound 100 gives 100.
                if (lower != TIME_UNSET && pendingTarget < lower) {
                    pendingTarget = lower;
                }
                long upper = upperBound;
                if (upper != TIME_UNSET && pendingTarget > upper) {
                    pendingTarget = upper;
                }
                currentValue = pendingTarget;
            }
        }
        // An unchanged value leaves position and the timing fields intact. A change sets the
        // position and clears the seek, render and update times.
        if (this.currentValue == currentValue) {
            return;
        }
        this.position = (this.currentValue = currentValue);
        this.lastSeekTime = TIME_UNSET;
        this.lastRenderTime = TIME_UNSET;
        this.lastUpdate = TIME_UNSET;
    }
}
