package unnamed;

import java.util.Map;

/** Builds a map from alternating keys and values, as the view model component lays out its assisted factories. */
public final class MapFactory {
  private MapFactory() {
  }

  /** The first size key/value pairs of keysAndValues (key at even, value at odd slots); unused is not read. */
  public static Map create(int size, Object[] keysAndValues, Object unused) {
    MapBuilder builder = new MapBuilder((byte) 0, size);
    for (int i = 0; i < size; i++) {
      builder.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
    }
    return builder.build(true);
  }
}
