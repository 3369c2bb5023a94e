package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutConstants {
    /**
     * Both durations are built once at class load: 5 seconds and 10 seconds, in milliseconds.
     */
    public static final long shortTimeout;
    public static final long longTimeout;

    static {
        shortTimeout = TimeUnit.SECONDS.toMillis(5);
        longTimeout = TimeUnit.SECONDS.toMillis(10);
    }
}
