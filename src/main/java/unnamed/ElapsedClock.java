/*
 * Captures System.nanoTime once at class initialization, so elapsedNanos gives a monotonic
 * duration that wall-clock changes don't affect.
 */
package unnamed;

public abstract class ElapsedClock implements HandleProvider {

    public static final int TIME_MGR_POST_CLOCK;

    public static final long startNanos;

    static {
        TIME_MGR_POST_CLOCK = 0;
        startNanos = System.nanoTime();
    }

    // Nanoseconds elapsed since this class was initialized.
    public static long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }
}
