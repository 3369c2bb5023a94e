/*
 * Builds a lookup table indexed by DeviceType ordinal, where TV maps to 1 and every other constant
 * stays 0.
 */
package unnamed;

public abstract class AdTypeMapping {
    public static final int[] $SwitchMap$unnamed$DeviceType;

    static {
        int[] ordinals = new int[DeviceType.values().length];
        try {
            ordinals[DeviceType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$DeviceType = ordinals;
    }
}
