/*
 * Argument checks for map building: checkEntryNotNull tests the key before the value, so an entry
 * with both null reports the key; checkNonnegative defers to SizeChecks.
 */
package unnamed;

/** The entry checks of the component's map builders. */
public final class MapPreconditions {
  private MapPreconditions() {
  }

  public static int checkNonnegative(int value, String name) {
    return SizeChecks.checkNonNegative(value, name);
  }

  public static void checkEntryNotNull(Object key, Object value) {
    if (key == null) {
      throw new NullPointerException("null key in entry: null=" + value);
    }
    if (value == null) {
      throw new NullPointerException("null value in entry: " + key + "=null");
    }
  }
}
