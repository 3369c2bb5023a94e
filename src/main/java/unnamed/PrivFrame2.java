/*
 * Metadata frame with id "PRIV" holding an owner string and a raw byte payload. Equality and
 * hashing use the payload's contents rather than the array reference, so two frames with equal
 * bytes match.
 */
package unnamed;

import java.util.Arrays;

/** PRIV metadata. */
public final class PrivFrame2 extends TaggedFrame {
  public final String owner;
  public final byte[] data;

  public PrivFrame2(String owner, byte[] data) {
    super("PRIV");
    this.owner = owner;
    this.data = data;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PrivFrame2 other = (PrivFrame2) obj;
    // Throws NullPointerException when this frame's owner is null.
    return owner.equals(other.owner) && Arrays.equals(data, other.data);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + owner.hashCode();
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }

  @Override
  public String toString() {
    // Leaves the payload bytes out of the text.
    return new StringBuilder(id).append(": owner=").append(owner).toString();
  }
}
