package unnamed;

/**
 * Immutable value object holding an integer and a boolean.
 *
 * <p>The default instance holds {@code 0} and {@code false}.
 */
public final class IntBooleanPair {

  public static final IntBooleanPair DEFAULT = new IntBooleanPair(0, false);

  public final int level;
  public final boolean enabled;

  public IntBooleanPair(int level, boolean enabled) {
    this.level = level;
    this.enabled = enabled;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    IntBooleanPair other = (IntBooleanPair) object;
    return this.level == other.level && this.enabled == other.enabled;
  }

  @Override
  public int hashCode() {
    // Level 3 with true gives 7. Equal pairs always hash alike. Levels that differ only in the top
    // bit also hash alike.
    return (level << 1) + (enabled ? 1 : 0);
  }
}
