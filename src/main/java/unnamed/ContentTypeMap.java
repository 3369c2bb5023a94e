/*
 * Fills an array indexed by FormFactor ordinal where TV's slot holds 1 and every other slot 0; a
 * NoSuchFieldError for TV leaves all slots 0.
 */
package unnamed;

public abstract class ContentTypeMap {
    public static final int[] $SwitchMap$unnamed$FormFactor;

    static {
        int[] ordinals = new int[FormFactor.values().length];
        try {
            ordinals[FormFactor.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        $SwitchMap$unnamed$FormFactor = ordinals;
    }
}
