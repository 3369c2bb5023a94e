/*
 * Fills two lookup tables in a static initializer, one indexed by WireFieldType ordinal and one by
 * JavaFieldType ordinal. Each slot maps a constant to a fixed case number, so the numbers stay the
 * same even if the enum constants are reordered. Slots for constants not listed keep the array
 * default of 0.
 */
package unnamed;

public abstract class FieldTypeMappings
{
    /**
     * Sized from the enum's constant count at class initialization. It holds values 1 to 18 in the
     * order below; for example, the slot at INT32's ordinal holds 5.
     */
    public static final int[] $SwitchMap$unnamed$WireFieldType = new int[WireFieldType.values().length];
    /**
     * Set only in the static block, after the wire table is filled, and holds values 1 to 9. The
     * two tables number their constants independently: DOUBLE is 1 in the wire table but 4 in this
     * one.
     */
    public static final int[] $SwitchMap$unnamed$JavaFieldType;

    static {
        // Each assignment has its own try. A constant missing from the enum at run time raises
        // NoSuchFieldError, which skips only that entry and leaves its slot 0. The rest of the
        // table still fills.
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WireFieldType[WireFieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Sized from JavaFieldType.values() at this point, so its length matches that enum's
        // constant count.
        $SwitchMap$unnamed$JavaFieldType = new int[JavaFieldType.values().length];
        try {
            $SwitchMap$unnamed$JavaFieldType[JavaFieldType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaFieldType[JavaFieldType.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaFieldType[JavaFieldType.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaFieldType[JavaFieldType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaFieldType[JavaFieldType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaFieldType[JavaFieldType.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaFieldType[JavaFieldType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaFieldType[JavaFieldType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaFieldType[JavaFieldType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
