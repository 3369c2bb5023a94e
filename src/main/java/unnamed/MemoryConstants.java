package unnamed;

import libcore.io.Memory;

public abstract class MemoryConstants {
    /**
     * Always 0; the static block assigns it once.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
        // Resolving Memory makes class initialization fail where libcore is unavailable.
        Class<Memory> cls = Memory.class;
    }
}
