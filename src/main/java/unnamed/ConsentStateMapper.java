/*
 * Builds a table from each ConsentState ordinal to a case number from 1 to 5, for switching over
 * that enum. Each entry has its own try block, so a constant missing at run time leaves its slot
 * at 0 without failing class loading.
 */
package unnamed;

public abstract class ConsentStateMapper {
    public static final int[] $SwitchMap$unnamed$ConsentState;

    static {
        int[] mapping = new int[ConsentState.values().length];
        try {
            mapping[ConsentState.Verified.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConsentState.Supervised.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConsentState.ConsentPending.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConsentState.ConsentNotGranted.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConsentState.Unknown.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ConsentState = mapping;
    }
}
