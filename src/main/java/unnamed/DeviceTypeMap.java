package unnamed;

/**
 * Maps {@link DeviceType} ordinals to switch case indexes.
 */
public abstract class DeviceTypeMap {
    public static final int[] SWITCH_MAP_DEVICE_TYPE;

    static {
        int[] map = new int[DeviceType.values().length];
        // If TV is missing at runtime, NoSuchFieldError is swallowed and every entry stays 0.
        try {
            map[DeviceType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP_DEVICE_TYPE = map;
    }
}
