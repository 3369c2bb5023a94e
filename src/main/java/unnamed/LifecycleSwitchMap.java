/*
 * Lookup table from LifecycleEvent ordinal to case numbers 1 to 4 for start, stop, resume and
 * pause.
 */
package unnamed;

public abstract class LifecycleSwitchMap {

    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // Every other event stays 0; each entry sits in its own try, so a missing constant leaves
        // only its own slot at 0.
        final int[] map = new int[LifecycleEvent.values().length];
        try {
            map[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = map;
    }
}
