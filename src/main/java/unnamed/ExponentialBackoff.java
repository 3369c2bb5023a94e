/*
 * Holds the starting state of an exponential backoff: the min and max delays, a current delay set
 * to the minimum, zero attempts, a multiplier of 5 and a Random.
 */
package unnamed;

import java.util.Random;

public final class ExponentialBackoff {
    public final Random random;
    public long attempts;
    public long currentDelay;
    public final long maxDelay;
    public final long minDelay;
    public long multiplier;

    public ExponentialBackoff(long minDelay, long maxDelay) {
        this.multiplier = 5L;
        this.random = new Random();
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.currentDelay = this.minDelay;
        this.attempts = 0L;
    }
}
