/*
 * Holds one immutable string value alongside a static key computed once at class load.
 */
package unnamed;

public final class Wrapper {
    public static final String ZERO_KEY;
    public final String value;

    static {
        String tag = AtomTypes.TAG;
        ZERO_KEY = Integer.toString(0, 36);
    }

    public Wrapper(String s) {
        this.value = s;
    }
}
