/*
 * Gives the n56 constants ON_CREATE through ON_ANY the case numbers 1 to 7 in the order listed,
 * stored at each constant's ordinal so a switch over n56 can index the array. A constant missing
 * at runtime is skipped through the caught NoSuchFieldError, and its slot stays 0.
 */
package unnamed;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$unnamed$n56;

    static {
        int[] ordinals = new int[n56.values().length];
        try {
            ordinals[n56.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[n56.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[n56.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[n56.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[n56.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[n56.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[n56.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // The static field is assigned only once, after every slot has been filled in the local
        // array.
        $SwitchMap$unnamed$n56 = ordinals;
    }
}
