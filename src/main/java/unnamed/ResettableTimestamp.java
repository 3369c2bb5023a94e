/*
 * Holds a last timestamp in an AtomicLong that starts at 2147483647 (Integer.MAX_VALUE) and drops
 * to 0 when reset is called.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class ResettableTimestamp extends TimestampBase {

    public static final TimestampFactory FACTORY = new TimestampFactory((byte) 0);
    public final AtomicLong lastTimestamp = new AtomicLong(2147483647L);

    @Override
    public final void reset() {
        this.lastTimestamp.set(0L);
    }
}
