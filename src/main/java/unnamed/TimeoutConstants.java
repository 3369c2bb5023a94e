package unnamed;

public abstract class TimeoutConstants {
    /**
     * Both durations are built once at class load: 5 seconds and 10 seconds.
     */
    public static final long shortTimeout;
    public static final long longTimeout;

    static {
        DelayDispatcher companion = DelayConstants.Companion;
        shortTimeout = DurationUnitHelper.toDuration(5, TimeUnit2.SECONDS);
        longTimeout = DurationUnitHelper.toDuration(10, TimeUnit2.SECONDS);
    }
}
