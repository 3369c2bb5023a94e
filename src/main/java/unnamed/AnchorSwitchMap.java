/*
 * Holds a table indexed by Edge ordinal that gives LEFT, START, RIGHT, END, TOP and BOTTOM the
 * fixed numbers 1 to 6, while every other slot stays 0.
 */
package unnamed;

public abstract class AnchorSwitchMap {
    public static final int[] $SwitchMap$unnamed$Edge = new int[Edge.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one absent constant still
        // leaves the others filled in.
        try {
            $SwitchMap$unnamed$Edge[Edge.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Edge[Edge.START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Edge[Edge.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Edge[Edge.END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Edge[Edge.TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Edge[Edge.BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
