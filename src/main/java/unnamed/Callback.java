/*
 * Receives a single untyped result through onResult and returns nothing.
 */
package unnamed;

public interface Callback {

    void onResult(final Object p0);
}
