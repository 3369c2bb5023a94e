/*
 * Record of four strings and one long, read from the keyed map that BaseRecord.parseMap builds
 * from the constructor argument; toMap writes the fields back under the same keys, 0 to 4.
 */
package unnamed;

import java.util.HashMap;

public final class MapBackedRecord extends BaseRecord {

    public String name;
    public long durationMs;
    public String code;
    public String label;
    public String description;

    public MapBackedRecord(String url) {
        super((byte) 22);
        this.name = "E";
        this.durationMs = -1L;
        this.code = "E";
        this.label = "E";
        this.description = "E";
        HashMap<Integer, Object> map = BaseRecord.parseMap(url);
        // When the map is null every default stays: "E" for the strings and -1 for the duration. A
        // single missing key falls back the same way for its own field.
        if (map == null) return;
        this.name = map.get(0) == null ? "E" : (String) map.get(0);
        this.durationMs = map.get(1) == null ? -1L
                : ((Long) map.get(1)).longValue();
        this.code = map.get(2) == null ? "E" : (String) map.get(2);
        this.label = map.get(3) == null ? "E" : (String) map.get(3);
        this.description = map.get(4) == null ? "E"
                : (String) map.get(4);
    }

    @Override
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put(0, this.name);
        map.put(4, this.description);
        map.put(3, this.label);
        map.put(2, this.code);
        map.put(1, this.durationMs);
        return map;
    }
}
