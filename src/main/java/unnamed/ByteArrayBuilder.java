/*
 * Stores bytes in a growable buffer; only the first size entries count, and toByteArray copies
 * just those.
 */
package unnamed;

import java.util.Arrays;

/** A growable byte[]. */
public final class ByteArrayBuilder extends ByteSink {
  public byte[] buffer;
  public int size;

  @Override
  public final Object toByteArray() {
    return Arrays.copyOf(buffer, size);
  }

  @Override
  public final void ensureCapacity(int required) {
    if (buffer.length < required) {
      // Doubling wins unless required is larger: length 8 with required 10 grows to 16, while
      // required 20 grows to 20.
      int newLength = buffer.length * 2;
      buffer = Arrays.copyOf(buffer, required < newLength ? newLength : required);
    }
  }

  @Override
  public final int size() {
    return size;
  }
}
