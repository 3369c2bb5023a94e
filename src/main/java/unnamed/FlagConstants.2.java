/*
 * Holds NO_FLAGS, a zero constant set in the static initializer.
 */
package unnamed;

public abstract class FlagConstants {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        FlagConstants.class.getClassLoader();
    }
}
