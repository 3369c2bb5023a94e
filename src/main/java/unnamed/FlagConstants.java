/*
 * Holds one int constant, DEFAULT_FLAG, set to zero in the static initializer.
 */
package unnamed;

public abstract class FlagConstants {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        int flag = FlagDefaults.DEFAULT_FLAG;
    }
}
