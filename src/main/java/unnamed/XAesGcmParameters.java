/*
 * Immutable parameters made of an output-prefix variant and a salt size, normally obtained through
 * create, which accepts salt sizes from 8 to 12 bytes inclusive. Equality and hashing use both
 * fields, and hasIdRequirement is true for every variant except NO_PREFIX.
 */
package unnamed;

import java.util.Objects;

public final class XAesGcmParameters extends ParametersBase {
  public final OutputPrefix variant;
  public final int saltSizeBytes;

  public static XAesGcmParameters create(OutputPrefix variant, int saltSizeBytes) {
    // A size out of range, such as 7 or 13, logs a warning and returns null instead of throwing;
    // the public constructor does not run this check.
    if (saltSizeBytes < 8 || saltSizeBytes > 12) {
      Logger3.warn("Salt size must be between 8 and 12 bytes");
      return null;
    }
    return new XAesGcmParameters(variant, saltSizeBytes);
  }

  public XAesGcmParameters(OutputPrefix variant, int saltSizeBytes) {
    this.variant = variant;
    this.saltSizeBytes = saltSizeBytes;
  }

  @Override // unnamed.ParametersBase
  public final boolean hasIdRequirement() {
    return this.variant != OutputPrefix.NO_PREFIX;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof XAesGcmParameters)) {
      return false;
    }
    XAesGcmParameters other = (XAesGcmParameters) o;
    return other.variant == this.variant && other.saltSizeBytes == this.saltSizeBytes;
  }

  @Override
  public final int hashCode() {
    Object[] values = new Object[3];
    // Adding the class object to the hash inputs separates these hashes from those of other types
    // that hash the same field values.
    values[0] = XAesGcmParameters.class;
    values[1] = this.variant;
    values[2] = this.saltSizeBytes;
    return Objects.hash(values);
  }

  @Override
  public final String toString() {
    StringBuilder sb = StringBuilders.concatStrings("X-AES-GCM Parameters (variant: ", this.variant.name, "salt_size_bytes: ");
    return IntAppender.appendIntString(this.saltSizeBytes, ")", sb);
  }
}
