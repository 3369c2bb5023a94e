/*
 * Lookup table from PermissionState ordinal to switch case number (GRANTED 1, PENDING 2,
 * NOT_GRANTED 3), built once when the class is initialized.
 */
package unnamed;

public abstract class PermissionStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$PermissionState;

    static {
        int[] map = new int[PermissionState.values().length];
        // Each entry is guarded against NoSuchFieldError, so a missing constant leaves its slot at
        // 0 instead of failing class initialization.
        try {
            map[PermissionState.GRANTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PermissionState.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PermissionState.NOT_GRANTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$PermissionState = map;
    }
}
