package unnamed;

import java.util.HashMap;

/**
 * Mutable holder of a label, an attribute map, a timestamp and a version, with no behaviour.
 */
public final class TrackingRecord {

    public String label;
    public HashMap attributes;
    public long   timestamp;
    public int version;
}
