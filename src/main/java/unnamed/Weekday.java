/*
 * Seven days in declaration order from MONDAY to SUNDAY. getEntries returns a read-only list built
 * once from values() when the class loads.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;

public enum Weekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    private static final ReadOnlyList entries;

    public static ReadOnlyList getEntries() {
        return Weekday.entries;
    }

    static {
        ReadOnlyList list = EnumEntriesKt.enumEntries(values());
        entries = list;

    }
}
