/*
 * Receives two ints, an Accumulator and a byte array in one call.
 */
package unnamed;

public interface DataCallback {
    void onData(int first, int second, Accumulator accumulator, byte[] data);
}
