/*
 * Loading this class sets defaultIndex to 0 and evaluates CodecRegistry.secondaryCodec.getValue()
 * once.
 */
package unnamed;

public abstract class ThemeDefaults {

    static {
        defaultIndex = 0;
        CodecEntry value = (CodecEntry)CodecRegistry.secondaryCodec.getValue();
    }

    public static final int defaultIndex;
}
