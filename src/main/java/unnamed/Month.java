/*
 * Twelve month constants in calendar order, plus a read-only list of all of them built once from
 * values().
 */
package unnamed;

public enum Month {
    JANUARY,
    FEBRUARY,
    MARCH,
    APRIL,
    MAY,
    JUNE,
    JULY,
    AUGUST,
    SEPTEMBER,
    OCTOBER,
    NOVEMBER,
    DECEMBER;

    private static final ReadOnlyList entries = new EnumEntriesList(values());

    public static ReadOnlyList getEntries() {
        return Month.entries;
    }
}
