/*
 * Maps enum ordinals to case numbers counted from 1, with one array per enum, so switch statements
 * can branch on fixed numbers whatever the enum order. Constants not listed keep the value 0. Each
 * store catches NoSuchFieldError, so a constant absent at runtime stays at 0 instead of failing
 * class initialization.
 */
package unnamed;

public abstract class EnumSwitchMaps3 {

    public static final int[] $SwitchMap$unnamed$HeaderStyle;
    public static final int[] $SwitchMap$unnamed$ContentKind;
    public static final int[] $SwitchMap$unnamed$ActionKind;

    static {
        int[] array = new int[HeaderStyle.values().length];
        try {
            array[HeaderStyle.CAROUSEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            array[HeaderStyle.HEADER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            array[HeaderStyle.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$HeaderStyle = array;
        int[] array2 = new int[ContentKind.values().length];
        try {
            array2[ContentKind.SHOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            array2[ContentKind.EVENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ContentKind = array2;
        int[] array3 = new int[ActionKind.values().length];
        try {
            array3[ActionKind.SCHEDULE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ActionKind = array3;
    }
}
