/*
 * Singleton marker subtype of MissingFieldHelper whose equality goes by type alone, so every
 * ConfirmChange instance equals INSTANCE.
 */
package unnamed;

public final class ConfirmChange extends MissingFieldHelper {
  public static final ConfirmChange INSTANCE = new ConfirmChange();

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ConfirmChange)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // A fixed hash keeps hashCode consistent with equals, which treats all instances as equal.
    return -1821083380;
  }

  @Override
  public final String toString() {
    return "ConfirmChange";
  }
}
