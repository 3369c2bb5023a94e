/*
 * Holds DEFAULT_VALUE, fixed at 0, and its static initializer also forces LibraryConstants to be
 * initialized.
 */
package unnamed;

public abstract class DefaultConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Triggers initialization of LibraryConstants.
        int i = LibraryConstants.BASE_VALUE;
    }
}
