/*
 * Stateless singleton whose only instance is created at class load.
 */
package unnamed;

public final class DefaultInstance2 {
    public static final DefaultInstance2 INSTANCE = new DefaultInstance2();
}
