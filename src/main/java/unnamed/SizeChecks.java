package unnamed;

/** The size check of the component's map builders. */
public final class SizeChecks {
  private SizeChecks() {
  }

  public static int checkNonNegative(int value, String name) {
    if (value < 0) {
      throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
    return value;
  }
}
