package unnamed;

/**
 * Singleton holding the default channel buffer size, read once at class load.
 */
public final class ChannelDefaults {
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();
    // Read from the system property; defaults to 64 and must lie in 1..2147483646.
    public static final int DEFAULT_BUFFER_SIZE = (int) SystemProps.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
}
