/*
 * Gives each constant of the enum c42 a fixed case number, 1 to 9 in the order listed, stored at
 * that constant's ordinal so a switch over c42 can index this array. The static initializer fills
 * the array once. Each store catches NoSuchFieldError, so a constant missing at runtime leaves its
 * slot at 0 instead of failing class initialization.
 */
package unnamed;

public abstract class AlignmentLineSwitchMap {
    /**
     * The length equals the number of c42 constants, so every ordinal has a slot; any slot not set
     * below stays 0.
     */
    public static final int[] $SwitchMap$unnamed$c42 = new int[c42.values().length];

    static {
        try {
            $SwitchMap$unnamed$c42[c42.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$c42[c42.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$c42[c42.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$c42[c42.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$c42[c42.BASELINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$c42[c42.CENTER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$c42[c42.CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$c42[c42.CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$c42[c42.NONE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
