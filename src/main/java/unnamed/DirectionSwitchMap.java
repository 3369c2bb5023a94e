/*
 * Lookup table from each VerticalOrder ordinal to a switch case number: TOP_DOWN is 1, BOTTOM_UP
 * is 2, and any other slot stays 0.
 */
package unnamed;

public abstract class DirectionSwitchMap
{
    public static final int[] $SwitchMap$unnamed$VerticalOrder;

    static {
        int[] is = new int[VerticalOrder.values().length];
        // NoSuchFieldError is swallowed, so a missing constant just leaves its slot at 0.
        try {
            is[VerticalOrder.TOP_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VerticalOrder.BOTTOM_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$VerticalOrder = is;
    }
}
