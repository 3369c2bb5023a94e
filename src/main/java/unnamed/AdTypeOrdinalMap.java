/*
 * Switch lookup from DeviceType ordinal to case number, where TV maps to 1 and every other ordinal
 * stays 0.
 */
package unnamed;

public abstract class AdTypeOrdinalMap {
    public static final int[] $SwitchMap$unnamed$DeviceType;

    static {
        int[] ordinalMap = new int[DeviceType.values().length];
        try {
            ordinalMap[DeviceType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        $SwitchMap$unnamed$DeviceType = ordinalMap;
    }
}
