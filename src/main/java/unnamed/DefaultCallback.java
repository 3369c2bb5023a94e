/*
 * Exposes a single shared Callback instance, and the class declares no other members.
 */
package unnamed;

public final class DefaultCallback implements Callback {
    public static final DefaultCallback INSTANCE = new DefaultCallback();
}
