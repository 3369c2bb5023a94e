/*
 * Clock that reports time since boot in nanoseconds.
 */
package unnamed;

import android.os.SystemClock;

public final class ClockSource extends ttb {

    public final byte kind;

    public ClockSource(final byte kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final long now() {
        // Kind 0 reads the nanosecond clock directly; any other kind scales the millisecond clock,
        // so 1500 ms reads as 1500000000.
        switch (kind) {
            case 0: {
                return SystemClock.elapsedRealtimeNanos();
            }
            default: {
                return SystemClock.elapsedRealtime() * 1000000;
            }
        }
    }
}
