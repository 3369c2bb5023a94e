/*
 * Lookup table from IntegerEncoding ordinal to a case number: DEFAULT maps to 1, SIGNED to 2 and
 * FIXED to 3. Any other constant stays 0. Each NoSuchFieldError catch leaves an entry at 0 if that
 * constant is absent at run time.
 */
package unnamed;

public abstract class EncodingTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$IntegerEncoding = new int[IntegerEncoding.values().length];

    static {
        try {
            $SwitchMap$unnamed$IntegerEncoding[IntegerEncoding.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$IntegerEncoding[IntegerEncoding.SIGNED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$unnamed$IntegerEncoding[IntegerEncoding.FIXED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
