/*
 * Lookup table from JsonTokenType ordinal to a small case number for switch statements: nine
 * constants map to 1 through 9, and every other constant keeps the default 0.
 */
package unnamed;

public abstract class JsonTokenSwitchMap {
    /**
     * Sized from values() when the class loads, so it always has one slot per constant present at
     * run time.
     */
    public static final int[] $SwitchMap$unnamed$JsonTokenType = new int[JsonTokenType.values().length];

    static {
        // Each assignment has its own catch so that a constant missing at run time skips just its
        // slot instead of failing class initialization.
        try {
            $SwitchMap$unnamed$JsonTokenType[JsonTokenType.START_OBJECT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$JsonTokenType[JsonTokenType.START_ARRAY.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$unnamed$JsonTokenType[JsonTokenType.END_OBJECT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$unnamed$JsonTokenType[JsonTokenType.END_ARRAY.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$unnamed$JsonTokenType[JsonTokenType.FIELD_NAME.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$unnamed$JsonTokenType[JsonTokenType.VALUE_STRING.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$unnamed$JsonTokenType[JsonTokenType.VALUE_NUMBER_INT.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$unnamed$JsonTokenType[JsonTokenType.VALUE_NUMBER_FLOAT.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$unnamed$JsonTokenType[JsonTokenType.VALUE_EMBEDDED_OBJECT.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
    }
}
