/*
 * Holds a config thunk and a value created on first access by a DispatchingThunk that captures the
 * default network capability config and this holder.
 */
package unnamed;

public final class LazyTimeoutHolder {
    /**
     * Ten seconds, stored as the raw value of a Duration.
     */
    public static final long TIMEOUT_NANOS = Duration3.rawValue(DurationFactory.toDuration(10, TimeUnit2.SECONDS));
    public final DispatchingThunk config;
    public final LazySerializer lazyValue;

    public LazyTimeoutHolder(DispatchingThunk config) {
        MonitorConfig.INSTANCE.getClass();
        NetworkCapabilityConfig networkConfig = NetworkCapabilityDefaults.DEFAULT;
        this.config = config;
        LazyMode mode = LazyMode.PUBLICATION;
        // PUBLICATION mode is passed to lazyOf together with the thunk that builds the value.
        this.lazyValue = LazyFactory.lazyOf(mode, new DispatchingThunk(networkConfig, this, (byte) 14));
    }
}
