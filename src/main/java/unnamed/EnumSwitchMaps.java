/*
 * Lookup tables that turn LayerMaskMode and LayerContentType constants into fixed case numbers for
 * switch statements. Each array is indexed by a constant's ordinal. It holds 1 to 4 for the mask
 * modes and 1 to 7 for the content types, in the order assigned below, and slots for any constants
 * not listed stay 0. Each assignment sits in its own try block, so a constant missing from the
 * enum at run time raises NoSuchFieldError for that slot alone. That slot stays 0 while the rest
 * of the table still loads.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$LayerMaskMode = new int[LayerMaskMode.values().length];
    public static final int[] $SwitchMap$unnamed$LayerContentType;

    static {
        try {
            $SwitchMap$unnamed$LayerMaskMode[LayerMaskMode.MASK_MODE_NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$LayerMaskMode[LayerMaskMode.MASK_MODE_SUBTRACT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$LayerMaskMode[LayerMaskMode.MASK_MODE_INTERSECT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$LayerMaskMode[LayerMaskMode.MASK_MODE_ADD.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$LayerContentType = new int[LayerContentType.values().length];
        try {
            $SwitchMap$unnamed$LayerContentType[LayerContentType.SHAPE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$LayerContentType[LayerContentType.PRE_COMP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$LayerContentType[LayerContentType.SOLID.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$LayerContentType[LayerContentType.IMAGE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$LayerContentType[LayerContentType.NULL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$LayerContentType[LayerContentType.TEXT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$LayerContentType[LayerContentType.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
