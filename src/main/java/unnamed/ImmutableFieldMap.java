/*
 * Field map whose toMap builds a read-only snapshot: each FieldValue is converted with toValue
 * into a fresh map, which is then wrapped as unmodifiable.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableFieldMap extends FieldMapBase {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    // Runs once at class load, registering an empty map with FieldMapDefaults.
    FieldMapDefaults.register(Collections.emptyMap());
  }

  public ImmutableFieldMap(LinkedHashMap values) {
    super(values);
  }

  @Override
  public final Map toMap() {
    Map fs = fields;
    Map ret = PrimitiveSerialDescriptors.newHashMap(fs.size());
    for (Map.Entry e : (Set<Map.Entry>) fs.entrySet()) {
      ret.put(e.getKey(), ((FieldValue) e.getValue()).toValue());
    }
    return Collections.unmodifiableMap(ret);
  }

}
