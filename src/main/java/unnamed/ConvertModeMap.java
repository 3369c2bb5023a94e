/*
 * Maps each CoercionMode ordinal to a fixed case number from 1 to 3 for switch statements.
 */
package unnamed;

public abstract class ConvertModeMap {
    public static final int[] $SwitchMap$unnamed$CoercionMode = new int[CoercionMode.values().length];

    static {
        // Each slot is guarded separately, so a constant missing at run time leaves its slot at 0
        // instead of failing class setup.
        try {
            $SwitchMap$unnamed$CoercionMode[CoercionMode.AsEmpty.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$CoercionMode[CoercionMode.AsNull.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$CoercionMode[CoercionMode.TryConvert.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
