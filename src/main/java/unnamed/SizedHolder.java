/*
 * Exposes a held object together with its class, a size figure and a reset operation.
 */
package unnamed;

public interface SizedHolder {
    Class getType();

    Object get();

    int getSize();

    void reset();
}
