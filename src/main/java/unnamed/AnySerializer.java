/*
 * Converts between kotlinx.serialization JSON element trees and plain Java maps, lists and
 * strings, so values of unknown shape can pass through one serializer. deserialize reads the
 * decoder's element through et5.h and maps it with jsonToAny. serialize builds an element with
 * anyToJson and hands it to rt5.z. Both directions recurse through nested objects and arrays, and
 * LinkedHashMap keeps the insertion order. The decoder and encoder must be et5 and rt5 instances,
 * because both are cast.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AnySerializer implements KSerializer {
    public static final AnySerializer INSTANCE = new AnySerializer();
    public static final rfa DESCRIPTOR = kza.d("Any", new SerialDescriptor[0]);

    /**
     * c elements become LinkedHashMaps and a elements become ArrayLists, with their children
     * converted recursively. A d element becomes its toString text, so the result holds only maps,
     * lists and strings.
     */
    public static Serializable jsonToAny(kotlinx.serialization.json.b element) {
        if (element instanceof kotlinx.serialization.json.c) {
            Map map = (Map) element;
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(wq6.X(map.size()));
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                linkedHashMap.put(entry.getKey(), jsonToAny((kotlinx.serialization.json.b) entry.getValue()));
            }
            return linkedHashMap;
        }
        if (element instanceof kotlinx.serialization.json.a) {
            Iterable iterable2 = (Iterable) element;
            ArrayList arrayList = new ArrayList<>(zl1.j0(iterable2, 10));
            for (kotlinx.serialization.json.b item : (Iterable<kotlinx.serialization.json.b>) iterable2) {
                arrayList.add(jsonToAny(item));
            }
            return arrayList;
        }
        if (element instanceof kotlinx.serialization.json.d) {
            return ((kotlinx.serialization.json.d) element).toString();
        }
        // Any other element kind reaches fdc.q(); the null return is reached only if that call
        // returns.
        fdc.q();
        return null;
    }

    public static kotlinx.serialization.json.b anyToJson(Object value) {
        if (value instanceof Map) {
            Iterable entries = (Iterable) ((Map) value).entrySet();
            // The capacity comes from the entry count through zl1.j0 and wq6.X, and it never goes
            // below 16.
            int capacity = wq6.X(zl1.j0(entries, 10));
            int initialCapacity = capacity < 16 ? 16 : capacity;
            Map map = new LinkedHashMap<>(initialCapacity);
            for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                // Keys become strings through String.valueOf, so a null key becomes "null". Keys 1
                // and "1" collide, and the later entry wins.
                map.put(String.valueOf(entry.getKey()), anyToJson(entry.getValue()));
            }
            return new kotlinx.serialization.json.c(map);
        }
        // Only List is matched, not any Collection, so a Set falls through to the string branch.
        if (value instanceof List) {
            Iterable iterable = (Iterable) value;
            ArrayList arrayList2 = new ArrayList<>(zl1.j0(iterable, 10));
            for (Object item : iterable) {
                arrayList2.add(anyToJson(item));
            }
            return new kotlinx.serialization.json.a(arrayList2);
        }
        if (value instanceof Number) {
            return lt5.b((Number) value);
        }
        if (value instanceof Boolean) {
            return lt5.a((Boolean) value);
        }
        // Every other value, null included, goes to lt5.c as its String.valueOf text; for example,
        // the character 'x' becomes "x".
        return lt5.c(String.valueOf(value));
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return jsonToAny(((et5) decoder).h());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ((rt5) encoder).z(anyToJson(value));
    }
}
