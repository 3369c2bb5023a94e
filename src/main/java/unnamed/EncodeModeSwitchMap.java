/*
 * Maps each EncodeMode ordinal to a case number from 1 to 5 for use in switches; any ordinal not
 * assigned here stays 0.
 */
package unnamed;

public abstract class EncodeModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$EncodeMode = new int[EncodeMode.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing at runtime raises a
        // swallowed NoSuchFieldError and leaves the other mappings intact.
        try {
            $SwitchMap$unnamed$EncodeMode[EncodeMode.KANJI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$EncodeMode[EncodeMode.ALPHANUMERIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$EncodeMode[EncodeMode.NUMERIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$EncodeMode[EncodeMode.BYTE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$EncodeMode[EncodeMode.ECI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
