/*
 * Three constants in declaration order, plus a read-only entries list built once from values()
 * when the class loads.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;

public enum BufferOverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    private static final ReadOnlyList entries;

    static {
        ReadOnlyList list = EnumEntriesKt.enumEntries(values());
        entries = list;

    }
}
