/*
 * Holds an extras Bundle and three booleans, and converts them to and from a Bundle keyed by short
 * base-36 strings. fromBundle reads what toBundle writes, so the two must keep using the same
 * keys.
 */
package unnamed;

import android.os.Bundle;

public final class BundledFlags {
    public final Bundle extras;
    public final boolean flagOne;
    public final boolean flagThree;
    public final boolean flagTwo;

    public static final String EXTRAS_KEY;
    public static final String FLAG_ONE_KEY;
    public static final String FLAG_TWO_KEY;
    public static final String FLAG_THREE_KEY;

    static {
        String label = AtomTypes.LABEL;
        // The keys are the numbers 0 to 3 written in base 36, so 0 becomes "0" and 3 becomes "3".
        EXTRAS_KEY = Integer.toString(0, 36);
        FLAG_ONE_KEY = Integer.toString(1, 36);
        FLAG_TWO_KEY = Integer.toString(2, 36);
        FLAG_THREE_KEY = Integer.toString(3, 36);
    }

    public BundledFlags(Bundle bundle, boolean flagOne, boolean flagTwo, boolean flagThree) {
        // Copies the given bundle, so later changes to the caller's bundle do not show up in
        // extras.
        this.extras = new Bundle(bundle);
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }

    public static BundledFlags fromBundle(Bundle bundle) {
        // Missing flags read as false, and extras falls back to Bundle.EMPTY when the sanitized
        // nested bundle is null.
        var extras = AtomTypes.sanitizeBundle(bundle.getBundle(EXTRAS_KEY));
        boolean one = bundle.getBoolean(FLAG_ONE_KEY, false);
        boolean two = bundle.getBoolean(FLAG_TWO_KEY, false);
        boolean three = bundle.getBoolean(FLAG_THREE_KEY, false);
        return new BundledFlags(extras == null ? Bundle.EMPTY : extras, one, two, three);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBundle(EXTRAS_KEY, this.extras);
        bundle.putBoolean(FLAG_ONE_KEY, this.flagOne);
        bundle.putBoolean(FLAG_TWO_KEY, this.flagTwo);
        bundle.putBoolean(FLAG_THREE_KEY, this.flagThree);
        return bundle;
    }
}
