package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the components' class-name-keyed maps (view model keys and view model providers) in insertion order. The
 * kind byte is the one the components pass; it selects nothing else.
 */
public class MapBuilder {
  public final byte kind;

  private final LinkedHashMap<Object, Object> entries;

  private Object duplicateKey;

  public MapBuilder(byte kind, int expectedSize) {
    this.kind = kind;
    this.entries = new LinkedHashMap<>(Math.max(SizeChecks.checkNonNegative(expectedSize, "expectedSize") * 4 / 3 + 1, 16));
  }

  public MapBuilder put(Object key, Object value) {
    MapPreconditions.checkEntryNotNull(key, value);
    if (entries.put(key, value) != null && duplicateKey == null) {
      duplicateKey = key;
    }
    return this;
  }

  /** The map of the entries put so far; with throwOnDuplicateKey, a key put twice fails the build. */
  public Map build(boolean throwOnDuplicateKey) {
    if (throwOnDuplicateKey && duplicateKey != null) {
      throw new IllegalArgumentException("Multiple entries with same key: " + duplicateKey);
    }
    return Collections.unmodifiableMap(new LinkedHashMap<>(entries));
  }
}
