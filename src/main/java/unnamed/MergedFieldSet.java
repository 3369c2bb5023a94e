/*
 * Merges the extension fields of two sources into one read-only map. Repeated fields collect
 * values from both sources into a list, while single fields keep the value seen last. The
 * LinkedHashMap keeps first-seen key order, so writeTo emits fields in that order. Every repeated
 * field's list and the map itself are wrapped unmodifiable only after both merges finish.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MergedFieldSet extends FieldSet {

  public final Map fields;

  public MergedFieldSet(FlowUtils is1, FlowUtils is2) {
    final LinkedHashMap values = new LinkedHashMap<>();
    // Order matters: with single field f set to 1 in is1 and 2 in is2, the result is 2. With
    // repeated field r holding a in is1 and b in is2, the result is [a, b].
    mergeInto(values, is1);
    mergeInto(values, is2);

    for (final Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
      if (((ExtensionField) entry.getKey()).repeated) {
        // Wrapping waits until here because mergeInto must still be able to add to these lists.
        entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
      }
    }
    this.fields = Collections.unmodifiableMap(values);
  }

  public static void mergeInto(LinkedHashMap dest, FlowUtils source) {
    for (int i = 0; i < source.zza(); i++) {
      final ExtensionField field = source.fieldAt(i);
      final Object existing = dest.get(field);
      if (field.repeated) {
        List list = (List) existing;
        if (list == null) {
          list = new ArrayList<>();
          dest.put(field, list);
        }
        list.add(field.type.cast(source.valueAt(i)));
      } else {
        // put replaces the earlier value, but in a LinkedHashMap the key keeps the position from
        // its first insertion.
        dest.put(field, field.type.cast(source.valueAt(i)));
      }
    }
  }

  @Override
  public final void writeTo(FieldWriter out, WriteOptions options) {
    for (final Map.Entry entry : (Set<Map.Entry>) this.fields.entrySet()) {
      final ExtensionField field = (ExtensionField) entry.getKey();
      final Object value = entry.getValue();
      if (field.repeated) {
        // A repeated field is written in one call over its whole list rather than once per
        // element.
        out.writeRepeated(field, ((List<?>) value).iterator(), options);
      } else {
        out.write(field, value, options);
      }
    }
  }

  @Override
  public final int size() {
    return this.fields.size();
  }

  @Override
  public final Set keys() {
    return this.fields.keySet();
  }
}
