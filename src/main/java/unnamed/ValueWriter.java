/*
 * Callback contract for writing a value into a ParcelableRecord target.
 */
package unnamed;

public interface ValueWriter {
  void writeTo(ParcelableRecord target);
}
