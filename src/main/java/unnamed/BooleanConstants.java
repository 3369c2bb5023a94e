/*
 * Holds one shared OperationProvider built around Boolean.TRUE, exposed as TRUE_VALUE.
 */
package unnamed;

public abstract class BooleanConstants {
    public static final OperationProvider TRUE_VALUE = new OperationProvider(Boolean.TRUE);
}
