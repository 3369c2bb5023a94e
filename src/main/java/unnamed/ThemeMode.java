package unnamed;

public enum ThemeMode {
    COLORFUL,
    MONOCHROMATIC,
    TRANSLUCENT,
    IDLE;

    /**
     * Returns one shared list in declaration order.
     */
    public static ReadOnlyList getEntries() {
        return $ENTRIES;
    }

    private static final ReadOnlyList $ENTRIES = new EnumEntriesList(ThemeMode.values());
}
