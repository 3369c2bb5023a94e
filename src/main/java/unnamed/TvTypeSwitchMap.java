/*
 * Table sized to the number of DeviceType constants, in which only TV's ordinal is set to 1.
 */
package unnamed;

public abstract class TvTypeSwitchMap {
    // Maps DeviceType ordinals to switch case numbers
    public static final int[] $SwitchMap$unnamed$DeviceType;

    static {
        int[] is = new int[DeviceType.values().length];
        try {
            is[DeviceType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$DeviceType = is;
    }

}
