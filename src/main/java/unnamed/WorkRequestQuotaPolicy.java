package unnamed;

/**
 * Enum with two constants and an EnumEntries list built from values() when the class loads.
 */
public enum WorkRequestQuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    WorkRequestQuotaPolicy() {
    }
}
