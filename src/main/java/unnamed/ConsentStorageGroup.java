package unnamed;

/**
 * Predefined groupings of {@link ConsentStorageType} values.
 */
public enum ConsentStorageGroup {
    STORAGE(ConsentStorageType.AD_STORAGE,
            ConsentStorageType.ANALYTICS_STORAGE),
    DMA(ConsentStorageType.AD_USER_DATA);

    private final ConsentStorageType[] types;

    /**
     * Defines a storage group with its associated {@link ConsentStorageType}
     * entries.
     *
     * @param types the consent storage types contained in this group
     */
    ConsentStorageGroup(ConsentStorageType... types) {
        this.types = types;
    }

    /**
     * Returns all {@link ConsentStorageType} values associated with this group.
     *
     * @return the backing array of consent types
     */
    public final ConsentStorageType[] getTypes() {
        // Returns the enum's own array. A caller that writes into it changes this group for every
        // later caller.
        return types;
    }

    /**
     * Returns all storage types managed by this group.
     *
     * @return the associated storage types
     */
    public final ConsentStorageType[] getAllTypes() {
        // Same array as getTypes, with no copy made.
        return types;
    }
}
