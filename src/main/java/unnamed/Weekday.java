package unnamed;

public enum Weekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    private static final ReadOnlyList entries;

    /**
     * Returns a read-only list from MONDAY through SUNDAY in declaration order.
     */
    public static ReadOnlyList getEntries() {
        return Weekday.entries;
    }

    static {
        ReadOnlyList list = new nt3(values());
        entries = list;

    }
}
